/*
 * Shows the device's launchable apps in two vertical lists, locked and unlocked, and moves an app
 * from one list to the other when it is tapped. onCreate binds and styles the views, starts a
 * banner ad and runs LaunchableAppsTask on the thread pool, then builds both lists with their
 * adapters. The task reports back through onAppsLoaded, which sorts each app by checking its
 * package name against BoostHelper.getLockedApps(). Each tap handler updates BoostHelper first,
 * then the two shared lists and their adapters, and ends with updateSectionVisibility so an empty
 * section loses its header. Back and the home arrow both close the screen with a fade.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.adapter.AppLockerAdapter;
import com.ge.mobile.booster.pro.config.AppConfig;
import com.ge.mobile.booster.pro.model.AppUsageItem;
import com.ge.mobile.booster.pro.task.LaunchableAppsTask;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.BoostHelper;
import com.ge.mobile.booster.pro.util.FontLoader;
import com.ge.mobile.booster.pro.util.RecyclerTouchListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the loaded app list through LaunchableAppsCallback.onAppsLoaded; that method relies on
 * both lists and adapters already existing, and they are created later in this same onCreate.
 */
public class AppLockerMainActivity extends AppCompatActivity implements LaunchableAppsTask.LaunchableAppsCallback {

    public static final String TAG = "AppLockerMainActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_locked_apps_title)
    TextView tvLockedAppsTitle;
    @BindView(R.id.tv_locked_apps_description)
    TextView tvLockedAppsDescription;
    @BindView(R.id.tv_unlocked_apps_title)
    TextView tvUnlockedAppsTitle;
    @BindView(R.id.tv_unlocked_apps_description)
    TextView tvUnlockedAppsDescription;
    @BindView(R.id.lottie_loading)
    LottieAnimationView lottieLoading;
    @BindView(R.id.recycler_view_locked_apps)
    RecyclerView recyclerViewLocked;
    @BindView(R.id.recycler_view_unlocked_apps)
    RecyclerView recyclerViewUnlocked;

    @BindView(R.id.container_ad_view)
    RelativeLayout containerAdView;
    @BindView(R.id.ad_view)
    AdView adViewLive;
    @BindView(R.id.ad_view_test)
    AdView adViewTest;
    /**
     * Whichever of the two bound ad views is actually used, picked once in onCreate from
     * AppConfig.debuggable.
     */
    AdView currentAdView;

    /**
     * Backing lists handed to the two adapters; an item lives in exactly one of them, and every
     * add or remove must be followed by the matching notify call on that list's adapter or the
     * RecyclerView shows stale rows.
     */
    List<AppUsageItem> lockedApps;
    List<AppUsageItem> unlockedApps;

    AppLockerAdapter lockedAdapter;
    AppLockerAdapter unlockedAdapter;

    LinearLayoutManager lockedLayoutManager;
    LinearLayoutManager unlockedLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_locker_main);
        ButterKnife.bind(this);

        mToolbar.setPadding(0, 0, 0, 0);
        setSupportActionBar(mToolbar);
        tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvLockedAppsTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvUnlockedAppsTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvLockedAppsDescription.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_medium.ttf"));
        tvUnlockedAppsDescription.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_medium.ttf"));
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_menu_arrow_left);

        // Banner ads
        AdRequest adRequest = new AdRequest.Builder().build();
        // Debuggable builds load the test ad view and others the live one; the unused view is
        // never loaded.
        currentAdView = AppConfig.debuggable ? adViewTest : adViewLive;
        currentAdView.loadAd(adRequest);
        // Only a successful load changes anything, making the ad container visible; the other
        // callbacks are empty, so a failed load leaves the container as the layout defined it.
        currentAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                containerAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {}
            @Override
            public void onAdClosed() {}
            @Override
            public void onAdLeftApplication() {}
            @Override
            public void onAdOpened() {}
        });

        // get all launchable apps
        (new LaunchableAppsTask(this, this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // set up recyclerviews
        lockedApps = new ArrayList<>();
        unlockedApps = new ArrayList<>();
        lockedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        unlockedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // With nested scrolling off, neither list dispatches nested scroll events to an enclosing
        // scrolling parent.
        ViewCompat.setNestedScrollingEnabled(recyclerViewLocked, false);
        ViewCompat.setNestedScrollingEnabled(recyclerViewUnlocked, false);

        lockedAdapter = new AppLockerAdapter(this, lockedApps);
        recyclerViewLocked.setLayoutManager(lockedLayoutManager);
        recyclerViewLocked.setItemAnimator(new DefaultItemAnimator());
        recyclerViewLocked.setAdapter(lockedAdapter);
        recyclerViewLocked.addOnItemTouchListener(
                new RecyclerTouchListener(this, recyclerViewLocked, new RecyclerTouchListener.ItemTouchCallback() {

                    @Override
                    public void onItemClick(View view, int position) {

                        AppUtils.logOnce(TAG, "position: " + position);

                        // remove from locked apps
                        BoostHelper.unlockApp(lockedApps.get(position).getPackageName().toString());

                        // add to unlocked apps
                        unlockedApps.add(0, lockedApps.get(position));
                        // unlockedAdapter is only assigned further down in onCreate; this works
                        // because taps can arrive only after onCreate has returned.
                        unlockedAdapter.notifyItemInserted(0);

                        // unhide the app
                        lockedApps.get(position).setHidden(false);

                        // remove from locked apps
                        lockedApps.remove(position);
                        // Uses the same position that was removed, so the locked RecyclerView
                        // animates out exactly the tapped row.
                        lockedAdapter.notifyItemRemoved(position);

                        // update sections
                        updateSectionVisibility();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {}
                }));

        unlockedAdapter = new AppLockerAdapter(this, unlockedApps);
        recyclerViewUnlocked.setLayoutManager(unlockedLayoutManager);
        recyclerViewUnlocked.setItemAnimator(new DefaultItemAnimator());
        recyclerViewUnlocked.setAdapter(unlockedAdapter);
        recyclerViewUnlocked.addOnItemTouchListener(
                new RecyclerTouchListener(this, recyclerViewUnlocked, new RecyclerTouchListener.ItemTouchCallback() {

                    @Override
                    public void onItemClick(View view, int position) {

                        AppUtils.logOnce(TAG, "position: " + position);

                        // lock the app
                        BoostHelper.lockApp(unlockedApps.get(position).getPackageName().toString());

                        // add to locked apps
                        lockedApps.add(0, unlockedApps.get(position));
                        lockedAdapter.notifyItemInserted(0);

                        // hide the app
                        unlockedApps.get(position).setHidden(true);

                        // remove from unlocked apps
                        unlockedApps.remove(position);
                        unlockedAdapter.notifyItemRemoved(position);

                        // update sections
                        updateSectionVisibility();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {}
                }));

        AppUtils.logOnce(TAG, "locked: " + BoostHelper.getLockedAppsJson());
    }

    /**
     * Shows a section's title and description only while its list has items; the RecyclerViews
     * themselves are left visible, since an empty list draws nothing.
     */
    private void updateSectionVisibility() {
        if (lockedApps.size() > 0) {
            // Locked apps
            tvLockedAppsTitle.setVisibility(View.VISIBLE);
            tvLockedAppsDescription.setVisibility(View.VISIBLE);
        } else {
            // Locked apps
            tvLockedAppsTitle.setVisibility(View.GONE);
            tvLockedAppsDescription.setVisibility(View.GONE);
        }

        if (unlockedApps.size() > 0) {
            // Unlocked apps
            tvUnlockedAppsTitle.setVisibility(View.VISIBLE);
            tvUnlockedAppsDescription.setVisibility(View.VISIBLE);
        } else {
            // Unlocked apps
            tvUnlockedAppsTitle.setVisibility(View.GONE);
            tvUnlockedAppsDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAppsLoaded(List<AppUsageItem> apps) {
        // The loading animation is hidden as soon as results arrive, even when the list is empty.
        lottieLoading.setVisibility(View.GONE);

        // Get locked apps
        ArrayList<String> lockedPackageNames = BoostHelper.getLockedApps();

        // determine which apps are locked and hidden by default
        for (int i = 0; i < apps.size(); i++) {
            // Each app goes to exactly one list, in the task's order. Example: apps [A, B, C] with
            // only B recorded as locked give locked [B] and unlocked [A, C].
            if (lockedPackageNames.contains(apps.get(i).getPackageName())) {
                apps.get(i).setHidden(true);
                lockedApps.add(apps.get(i));
                lockedAdapter.notifyDataSetChanged();
            } else {
                apps.get(i).setHidden(false);
                unlockedApps.add(apps.get(i));
                unlockedAdapter.notifyDataSetChanged();
            }
        }

        // Run once after the loop so headers match the final list sizes, including both being
        // hidden when no apps were returned.
        updateSectionVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The home arrow closes the screen with the same fade as back; the call still falls
            // through to super and returns its result.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so that closing always uses the fade transition.
        finish();
        overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
    }
}
