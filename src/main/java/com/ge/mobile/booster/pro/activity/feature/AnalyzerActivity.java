/*
 * Shows which installed apps have spent long stretches in the foreground and lets the user open
 * each one's system settings page. Loading runs in two background steps chained by callbacks:
 * onCreate starts UsageStatsTask, onUsageLoaded stores its results in usageStats and only then
 * starts InstalledAppsTask, and onAppsLoaded matches the two lists, filters them into
 * consumingApps and refreshes the list. Because onAppsLoaded reads usageStats, the installed-apps
 * task must not start before the usage results arrive. A banner ad loads alongside, and its
 * container is shown only once an ad arrives.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.app.usage.UsageStats;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.ge.mobile.booster.pro.adapter.ConsumingAppsAdapter;
import com.ge.mobile.booster.pro.config.AppConfig;
import com.ge.mobile.booster.pro.model.AppUsageItem;
import com.ge.mobile.booster.pro.task.InstalledAppsTask;
import com.ge.mobile.booster.pro.task.UsageStatsTask;
import com.ge.mobile.booster.pro.util.FontLoader;
import com.ge.mobile.booster.pro.util.RecyclerTouchListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class AnalyzerActivity extends AppCompatActivity implements UsageStatsTask.UsageStatsCallback,
        InstalledAppsTask.InstalledAppsCallback {
  static final String TAG = "AnalyzerActivity";

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.tv_toolbar_title)
  TextView tvTitle;
  @BindView(R.id.tv_analyzer_apps_title)
  TextView tvAnalyzerTitle;
  @BindView(R.id.tv_analyzer_apps_description)
  TextView tvAnalyzerDescription;
  @BindView(R.id.lottie_loading)
  LottieAnimationView lottieLoading;
  @BindView(R.id.recycler_view_consuming_apps)
  RecyclerView recyclerView;
  @BindView(R.id.container_ad_view)
  RelativeLayout containerAdView;
  @BindView(R.id.ad_view)
  AdView adViewLive;
  @BindView(R.id.ad_view_test)
  AdView adViewTest;

  /**
   * Whichever of the two bound ad views was picked for this build; only that one is ever sent a
   * request.
   */
  AdView currentAdView;
  /**
   * Null until onUsageLoaded runs; onAppsLoaded relies on it already being set.
   */
  List<UsageStats> usageStats;
  /**
   * Created once in onCreate and handed to the adapter; onAppsLoaded adds to this same list in
   * place and then calls notifyDataSetChanged.
   */
  List<AppUsageItem> consumingApps;
  ConsumingAppsAdapter consumingAppsAdapter;
  LinearLayoutManager layoutManager;

  @Override
  public void onBackPressed() {
    // Closes the same way as the toolbar's up arrow, with the fade pair applied right after finish
    // so it animates this exit.
    finish();
    overridePendingTransition(R.anim.activity_transition_fade_in,
            R.anim.activity_transition_fade_out);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_analyzer);
    ButterKnife.bind(this);

    mToolbar.setPadding(0, 0, 0, 0);
    setSupportActionBar(mToolbar);
    tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
    tvAnalyzerTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
    tvAnalyzerDescription.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_medium.ttf"));

    // The action bar's own title is blanked, leaving the bound tvTitle as the visible heading.
    getSupportActionBar().setTitle("");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_menu_arrow_left);

    AdRequest adRequest = new AdRequest.Builder().build();
    // AppConfig.debuggable picks the test ad view in debug builds and the live one otherwise; both
    // exist in the layout.
    currentAdView = AppConfig.debuggable ? adViewTest : adViewLive;
    currentAdView.loadAd(adRequest);
    currentAdView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        // The container changes only on a successful load; the empty callbacks below leave a
        // failed load with no effect, so the container stays as the layout set it.
        containerAdView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
      }

      @Override
      public void onAdClosed() {
      }

      @Override
      public void onAdLeftApplication() {
      }

      @Override
      public void onAdOpened() {
      }
    });

    // Turned off so the list does not take part in nested scrolling with an enclosing scrolling
    // parent.
    ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    consumingApps = new ArrayList<>();
    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    consumingAppsAdapter = new ConsumingAppsAdapter(this, consumingApps);

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(consumingAppsAdapter);
    recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ItemTouchCallback() {
      @Override
      public void onItemClick(View view, int position) {
        try {
          Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          // position indexes consumingApps.
          intent.setData(Uri.parse("package:" + consumingApps.get(position).getPackageName()));
          startActivity(intent);
        } catch (ActivityNotFoundException ex) {
          Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
          startActivity(intent);
        }
      }

      @Override
      public void onItemLongClick(View view, int position) {
      }
    }));

    // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of queueing it
    // behind them on the default serial executor.
    new UsageStatsTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      overridePendingTransition(R.anim.activity_transition_fade_in,
              R.anim.activity_transition_fade_out);
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onUsageLoaded(List<UsageStats> results) {
    // Stored before the next task starts, which is what makes it available to onAppsLoaded.
    usageStats = results;
    new InstalledAppsTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public void onAppsLoaded(List<AppUsageItem> installedApps) {
    // Below Lollipop no matching or filtering happens, so consumingApps stays empty and only the
    // steps after this block run.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // attach the matching usage stats to each installed app
      for (int i = 0; i < installedApps.size(); i++) {
        // Every usage entry is checked, so when several entries share a package, the last one in
        // the list is the one kept; the installed name is turned into a String before equals.
        for (int j = 0; j < usageStats.size(); j++) {
          if (usageStats.get(j).getLastTimeUsed() >= 0 &&
                  usageStats.get(j).getPackageName().equals(installedApps.get(i).getPackageName().toString())) {
            installedApps.get(i).setUsageStats(usageStats.get(j));
          }
        }
      }

      for (AppUsageItem item : installedApps) {
        try {
          // The limit 1000 * 60 * 30 is 1,800,000 ms: an app at 1,799,999 ms is left out, and one
          // at exactly 1,800,000 ms is listed. Any exception while reading an item drops just that
          // item.
          long timeInForeground = item.getUsageStats().getTotalTimeInForeground();
          // check if App was in the foreground for at least 30 minutes
          if (timeInForeground >= 1000 * 60 * 30 &&
                  // ignore this App
                  !item.getUsageStats().getPackageName().equals(AppConfig.packageName)) {
            consumingApps.add(item);
          }
        } catch (Exception e) {
          // apps without usage stats are skipped
        }
      }
    }

    // The loading animation is hidden on every path, including before Lollipop, before the list is
    // refreshed.
    lottieLoading.setVisibility(View.GONE);
    consumingAppsAdapter.notifyDataSetChanged();

    // The check looks at the raw usage results, not at consumingApps, so a screen with usage data
    // but no app over the limit stays open with an empty list.
    if (usageStats.size() == 0) {
      startActivity(new Intent(this, PhoneBoosterFinishActivity.class));
      finish();
    }
  }
}
