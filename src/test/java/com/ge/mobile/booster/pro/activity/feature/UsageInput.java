/*
 * Shared setup for tests that need launcher apps with usage history. Before each test it makes
 * AsyncTask work run in place and installs a platform package named "android". Subclasses then
 * call install to add launcher apps that are signed unlike the platform and carry a month of
 * usage. Every timestamp is taken from one value fixed when the test object is built.
 */
package com.ge.mobile.booster.pro.activity.feature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

/** Test input shared by the analyzer and app manager tests: launcher apps with usage stats. */
public abstract class UsageInput {
  /**
   * Time units in milliseconds, so a month is 30 * DAY and an hour ago is now - HOUR.
   */
  static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
  /**
   * Read once per test object, so every timestamp a test builds shares the same base.
   */
  final long now = System.currentTimeMillis();
  final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    // The tasks run in place; their results still reach the activity through the main looper.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // The platform package gives apps a signature to be compared against; installed apps use a
    // different one.
    PackageInfo platform = new PackageInfo();
    platform.packageName = "android";
    platform.signatures = new Signature[] {new Signature("01")};
    shadowOf(app.getPackageManager()).installPackage(platform);
  }

  /** A launcher app signed unlike the platform, with its usage over the last month. */
  void install(String pkg, String label, long foreground, long lastUsed) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.signatures = new Signature[] {new Signature("02")};
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    shadowOf(app.getPackageManager()).installPackage(info);
    // Registering this under MAIN and LAUNCHER makes the app show up in launcher queries, with the
    // given label.
    ResolveInfo launcher = new ResolveInfo();
    launcher.activityInfo = new ActivityInfo();
    launcher.activityInfo.packageName = pkg;
    launcher.activityInfo.name = pkg + ".Main";
    launcher.activityInfo.applicationInfo = info.applicationInfo;
    launcher.nonLocalizedLabel = label;
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    // One INTERVAL_BEST bucket spans the last 30 days up to now; lastUsed is set apart from the
    // bucket's end so tests can place the last use at any time.
    shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
        UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 30 * DAY)
            .setLastTimeStamp(now).setTotalTimeInForeground(foreground).setLastTimeUsed(lastUsed).build());
  }

}
