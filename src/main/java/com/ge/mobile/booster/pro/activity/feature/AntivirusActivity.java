/*
 * Shows the result of an app scan in three lists: suspicious, similar and safe apps. onCreate
 * starts two background tasks, one for the installed apps and one for the scan metadata, and their
 * results can arrive in either order. Each callback stores its result and sets a ready flag, and
 * whichever callback finds the other flag already set calls populateAppLists. That method marks
 * each app by matching package names against the metadata, then adds the apps one at a time, 100
 * ms apart, to the matching section. Tapping a suspicious or similar entry opens the system
 * uninstall dialog, and onPackageRemoved drops a removed package from every list.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.ge.mobile.booster.pro.adapter.AntivirusAdapter;
import com.ge.mobile.booster.pro.broadcast.PackageRemovedReceiver;
import com.ge.mobile.booster.pro.callback.NameListener;
import com.ge.mobile.booster.pro.config.AppConfig;
import com.ge.mobile.booster.pro.model.AppUsageItem;
import com.ge.mobile.booster.pro.model.ScanMetadata;
import com.ge.mobile.booster.pro.task.InstalledAppsTask;
import com.ge.mobile.booster.pro.task.MetadataTask;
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
 * Implements the two task callbacks so the tasks can hand their results back here, and
 * NameListener so a package removal can be reported to this screen.
 */
public class AntivirusActivity extends AppCompatActivity implements NameListener,
        InstalledAppsTask.InstalledAppsCallback, MetadataTask.MetadataCallback
{
    /**
     * Tag passed to every AppUtils.logOnce call in this class.
     */
    public static final String logTag = "AntivirusActivity";
    // App list
    List<AppUsageItem> appList;
    // Metadata
    ScanMetadata scanResult;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    @BindView(R.id.tv_loading)
    TextView tvLoading;

    // Lottie
    @BindView(R.id.lottie_loading)
    LottieAnimationView lottieLoading;

    @BindView(R.id.lottie_complete)
    LottieAnimationView lottieComplete;

    // Suspicious App List
    @BindView(R.id.tv_suspicious_apps_title)
    TextView tvSuspiciousAppsTitle;

    @BindView(R.id.tv_suspicious_apps_description)
    TextView tvSuspiciousAppsDescription;

    // Similar App List
    @BindView(R.id.tv_similar_apps_title)
    TextView tvSimilarAppsTitle;

    @BindView(R.id.tv_similar_apps_description)
    TextView tvSimilarAppsDescription;


    // Safe App List
    @BindView(R.id.tv_safe_apps_title)
    TextView tvSafeAppsTitle;

    @BindView(R.id.recycler_view_suspicious_apps)
    RecyclerView recyclerViewSuspicious;
    /**
     * Each adapter wraps its section's list object, so these lists must be changed in place and
     * never replaced.
     */
    AntivirusAdapter suspiciousAdapter;

    @BindView(R.id.recycler_view_similar_apps)
    RecyclerView recyclerViewSimilar;
    AntivirusAdapter similarAdapter;

    @BindView(R.id.recycler_view_safe_apps)
    RecyclerView recyclerViewSafe;
    AntivirusAdapter safeAdapter;

    // Complete loading
    boolean loadingComplete = false;

    @BindView(R.id.container_ad_view)
    RelativeLayout containerAdView;

    @BindView(R.id.ad_view)
    AdView adViewLive;

    @BindView(R.id.ad_view_test)
    AdView adViewTest;
    /**
     * Whichever of adViewLive or adViewTest onCreate picks; only this one is asked to load an ad.
     */
    AdView adView;

    /**
     * Filled only by the delayed feed in populateAppLists and shrunk only by onPackageRemoved.
     */
    List<AppUsageItem> safeApps;
    LinearLayoutManager safeLayoutManager;

    List<AppUsageItem> similarApps;
    LinearLayoutManager similarLayoutManager;

    List<AppUsageItem> suspiciousApps;
    LinearLayoutManager suspiciousLayoutManager;

    /**
     * Set by onMetadataLoaded and onAppsLoaded respectively; populateAppLists runs only after both
     * are true.
     */
    boolean scanResultReady = false;
    boolean appListReady = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives removals only while
     * this activity exists.
     */
    PackageRemovedReceiver packageRemovedReceiver = new PackageRemovedReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus);

        // Must follow setContentView, because it fills the @BindView fields from that layout;
        // every view used below depends on it.
        ButterKnife.bind(this);

        mToolbar.setPadding(0, 0, 0, 0);
        setSupportActionBar(mToolbar);

        tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvLoading.setTypeface(FontLoader.loadTypeface(this, "fonts/league_spartan_bold.ttf"));
        tvSuspiciousAppsTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvSuspiciousAppsDescription.setTypeface(FontLoader.loadTypeface(
                this, "fonts/heebo_medium.ttf"));
        tvSimilarAppsTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvSimilarAppsDescription.setTypeface(FontLoader.loadTypeface(
                this, "fonts/heebo_medium.ttf"));
        tvSafeAppsTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));

        // Clears the action bar's own title text; the toolbar's tvTitle view is styled separately
        // above.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_menu_arrow_left);

        AdRequest adRequest = new AdRequest.Builder().build();

        // A debuggable build loads ads into the test view and any other build into the live view.
        adView = AppConfig.debuggable ? adViewTest : adViewLive;

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdOpened()
            {
            }

            @Override
            public void onAdLeftApplication()
            {
            }

            @Override
            public void onAdLoaded()
            {
                // The ad container is made visible only when an ad has loaded; on failure it keeps
                // its layout visibility.
                containerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
            }

            @Override
            public void onAdClosed()
            {
            }
        });

        // Both tasks use the thread pool executor so they run side by side instead of one after
        // the other on the serial default, which is why their callbacks can come back in either
        // order.
        new MetadataTask(this, this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);

        new InstalledAppsTask(this, this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);

        // From Android O the manifest receiver no longer gets PACKAGE_REMOVED, so the screen
        // registers it while it exists (also while the uninstall dialog covers it).
        IntentFilter removedFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        // ACTION_PACKAGE_REMOVED carries a package: URI as its data, and a filter with an action
        // but no data scheme matches no intent that carries data, so this scheme is required.
        removedFilter.addDataScheme("package");
        registerReceiver(packageRemovedReceiver, removedFilter);

        // Recycler views

        safeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        similarLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        suspiciousLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Turns off nested scrolling on the three lists so they do not scroll on their own inside
        // the screen.
        ViewCompat.setNestedScrollingEnabled(recyclerViewSuspicious, false);
        ViewCompat.setNestedScrollingEnabled(recyclerViewSimilar, false);
        ViewCompat.setNestedScrollingEnabled(recyclerViewSafe, false);

        // Safe Apps
        safeApps = new ArrayList<>();
        // Each adapter starts on an empty list; rows appear only as populateAppLists adds items.
        safeAdapter = new AntivirusAdapter(this, safeApps);
        recyclerViewSafe.setLayoutManager(safeLayoutManager);
        recyclerViewSafe.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSafe.setAdapter(safeAdapter);

        similarApps = new ArrayList<>();
        similarAdapter = new AntivirusAdapter(this, similarApps);
        recyclerViewSimilar.setLayoutManager(similarLayoutManager);
        recyclerViewSimilar.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSimilar.setAdapter(similarAdapter);
        recyclerViewSimilar.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerViewSimilar,
                new RecyclerTouchListener.ItemTouchCallback()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // position indexes similarApps directly, the same list this adapter shows.
                uninstallApp(similarApps.get(position).getPackageName().toString());
            }

            @Override
            public void onItemLongClick(View view, int position)
            {
            }
        }));

        suspiciousApps = new ArrayList<>();
        suspiciousAdapter = new AntivirusAdapter(this, suspiciousApps);
        recyclerViewSuspicious.setLayoutManager(suspiciousLayoutManager);
        recyclerViewSuspicious.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSuspicious.setAdapter(suspiciousAdapter);
        recyclerViewSuspicious.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerViewSuspicious,
                new RecyclerTouchListener.ItemTouchCallback()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                uninstallApp(suspiciousApps.get(position).getPackageName().toString());
            }

            @Override
            public void onItemLongClick(View view, int position)
            {
            }
        }));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // This is a static field, so it holds whichever instance resumed most recently until
        // something else replaces it or that instance is destroyed.
        PackageRemovedReceiver.removalListener = this;
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(packageRemovedReceiver);
        // Clears the static listener only if it still points here, so a newer instance that
        // resumed later keeps its registration.
        if (PackageRemovedReceiver.removalListener == this)
        {
            PackageRemovedReceiver.removalListener = null;
        }
        super.onDestroy();
    }

    /**
     * Requires appList and scanResult to be set, which the two ready flags ensure before it is
     * called.
     */
    private void populateAppLists()
    {
        // These casts require getDuplicates and getSuspicious to return ArrayList instances.
        // Any other List type throws ClassCastException here.
        ArrayList<ScanMetadata.BundleItem> similarAppsVirusTotal =
                (ArrayList<ScanMetadata.BundleItem>) scanResult.getData().getDuplicates();
        ArrayList<ScanMetadata.BundleItem> suspiciousAppsVirusTotal =
                (ArrayList<ScanMetadata.BundleItem>) scanResult.getData().getSuspicious();

        // Logs the size of both metadata lists and of the installed-app list before matching.
        AppUtils.logOnce(logTag, "similarApps: " + similarAppsVirusTotal.size());
        AppUtils.logOnce(logTag, "suspiciousApps: " + suspiciousAppsVirusTotal.size());
        AppUtils.logOnce(logTag, "appList: " + appList.size());

        for(AppUsageItem appUsageItem:appList)
        {
            for(ScanMetadata.BundleItem bundleItem:similarAppsVirusTotal)
            {
                // Matching is exact, case-sensitive equality between the package name and the bundle
                // name. An app may match both lists.
                if(appUsageItem.getPackageName().equals(bundleItem.getBundleName()))
                {
                    // The feed below checks isSystem before isSelected, so an app found in both
                    // metadata lists lands only in the suspicious section.
                    appUsageItem.setSelected(true); // similar

                    AppUtils.logOnce(logTag, "App is similar: " +
                            appUsageItem.getPackageName() + " | name: " +
                            appUsageItem.getLabel());
                }
            }

            for(ScanMetadata.BundleItem bundleItem:suspiciousAppsVirusTotal)
            {
                if(appUsageItem.getPackageName().equals(bundleItem.getBundleName()))
                {
                    appUsageItem.setSystem(true); // suspicious

                    AppUtils.logOnce(logTag, "App is suspicious: " +
                            appUsageItem.getPackageName() + " | name: " +
                            appUsageItem.getLabel());
                }
            }

            // Logged for every app, including those just marked similar or suspicious.
            AppUtils.logOnce(logTag, "App is safe: " +
                    appUsageItem.getPackageName() + " | name: " +
                    appUsageItem.getLabel());
        }

        // The Handler binds to the looper of the thread calling populateAppLists, so every
        // runnable posted to it, including all view updates, runs on that thread and not on the
        // new Thread below.
        final Handler handler = new Handler();

        /**
         * The time in milliseconds before next item is added.
         */
        final int DELAY = 100;

        /**
         * The starting position of adding items in the recycler view.
         */
        final int[] i = {0};

        // Instead of adding all entries at once, we add them with a delay (like a typewriter)
        final int count = appList.size();

        // This thread only posts the first runnable and then ends; the work itself runs on the
        // handler's thread.
        new Thread(new Runnable() {
            public void run() {

                // The runnable reposts itself after each item. Run k, at about k × 100 ms, adds
                // appList[k]. With 30 apps, runs 0 to 29 add items and run 30, at about 3000 ms,
                // takes the completion branch.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // i is a one-element array because the anonymous runnable cannot reassign
                        // a captured local but can change an array slot.
                        if (i[0] < count)
                        {
                            AppUsageItem appUsageItem = appList.get(i[0]);

                            AntivirusAdapter adapter;

                            // isSystem is checked first, so the suspicious mark wins over the
                            // similar mark.
                            if(appUsageItem.isSystem()) // suspicious
                            {
                                tvSuspiciousAppsTitle.setVisibility(View.VISIBLE);
                                tvSuspiciousAppsDescription.setVisibility(View.VISIBLE);

                                suspiciousApps.add(appUsageItem);

                                adapter = suspiciousAdapter;
                            }
                            else if(appUsageItem.isSelected()) // similar
                            {
                                tvSimilarAppsTitle.setVisibility(View.VISIBLE);
                                tvSimilarAppsDescription.setVisibility(View.VISIBLE);

                                similarApps.add(appUsageItem);

                                adapter = similarAdapter;
                            }
                            else // safe
                            {
                                tvSafeAppsTitle.setVisibility(View.VISIBLE);

                                safeApps.add(appUsageItem);

                                adapter = safeAdapter;
                            }

                            // Refreshes only the adapter of the section that just grew.
                            adapter.notifyDataSetChanged();

                            // make the loop with delay
                            handler.postDelayed(this, DELAY);

                            // Incrementing after the repost is fine, because the reposted run
                            // cannot start until this one returns on the same thread.
                            i[0]++;
                        }
                        else
                        {
                            // Reached once, when every app has been added; with an empty appList
                            // it is the first run's branch.
                            loadingComplete = true;
                            tvLoading.setText(
                                    getResources().getString(R.string.activity_antivirus_complete));
                            lottieLoading.setVisibility(View.GONE);
                            lottieComplete.setVisibility(View.VISIBLE);
                            lottieComplete.playAnimation();

                            // Save scan time
                            BoostHelper.saveAntivirusScanTime();
                        }
                    }
                }, 0); // start without delay
            }
        }).start();
    }

    /**
     * The uninstall result is not inspected here; the lists change only through onPackageRemoved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the system uninstall dialog for the given package
     */
    public void uninstallApp(String packageName)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.setData(Uri.parse("package:" + packageName));
            // Asks the uninstaller to return a result, which comes back to onActivityResult with
            // request code 1. If starting the dialog throws, the catch below ignores it and the
            // screen stays as it is.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            startActivityForResult(intent, 1);

            // Replaces the default transition with a fade for the uninstall screen.
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Removes entries with that packageName from all three lists. It then hides the header of
     * any section left empty and refreshes all three adapters.
     */
    @Override
    public void onPackageRemoved(String packageName)
    {
        for (int i=0; i<safeApps.size(); i++)
        {
            if(safeApps.get(i).getPackageName().equals(packageName))
                safeApps.remove(i);
        }

        for (int i=0; i<suspiciousApps.size(); i++)
        {
            if(suspiciousApps.get(i).getPackageName().equals(packageName))
                suspiciousApps.remove(i);
        }

        for (int i=0; i<similarApps.size(); i++)
        {
            if(similarApps.get(i).getPackageName().equals(packageName))
                similarApps.remove(i);
        }

        // Hide titles
        if(safeApps.size() <= 0)
            tvSafeAppsTitle.setVisibility(View.GONE);

        if(suspiciousApps.size() <= 0)
        {
            tvSuspiciousAppsTitle.setVisibility(View.GONE);
            tvSuspiciousAppsDescription.setVisibility(View.GONE);
        }

        if(similarApps.size() <= 0)
        {
            tvSimilarAppsTitle.setVisibility(View.GONE);
            tvSimilarAppsDescription.setVisibility(View.GONE);
        }

        // Notify changes
        safeAdapter.notifyDataSetChanged();
        // All three adapters are refreshed, whichever list actually changed.
        suspiciousAdapter.notifyDataSetChanged();
        similarAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the installed-app list, and runs populateAppLists now only if the metadata arrived
     * first.
     */
    @Override
    public void onAppsLoaded(List<AppUsageItem> appList)
    {
        this.appList = appList;

        appListReady = true;

        if(scanResultReady)
            populateAppLists();
    }

    /**
     * Stores the scan metadata, and runs populateAppLists now only if the app list arrived first.
     */
    @Override
    public void onMetadataLoaded(ScanMetadata scanResult)
    {
        this.scanResult = scanResult;

        scanResultReady = true;

        if(appListReady)
            populateAppLists();
    }

    @Override
    public void onBackPressed()
    {
        // finish comes first so that overridePendingTransition below applies to this activity's
        // exit.
        finish();

        overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // The toolbar's up arrow closes the screen with the same fade as back; the item is
            // still passed to super and its result returned.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
