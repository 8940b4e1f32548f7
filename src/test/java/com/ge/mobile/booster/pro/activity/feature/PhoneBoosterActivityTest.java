/*
 * Robolectric tests for the phone booster screen. They install fake packages with signatures,
 * styled labels and icons, and give some of them usage for today. They then open the activity with
 * AsyncTask work run in place and check which icons appear, which packages are killed, the timing
 * of the slot and loading animations, and the OK result at the end. KillRecorder stands in for
 * ActivityManager's shadow and keeps every package passed to killBackgroundProcesses in a static
 * list. That list outlives a single test, so a test that reads it clears it first.
 */
package com.ge.mobile.booster.pro.activity.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannedString;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneBoosterActivityTest.KillRecorder.class)
public class PhoneBoosterActivityTest {

  /** ShadowActivityManager keeps only the last killed package; this one keeps them all. */
  @Implements(ActivityManager.class)
  public static class KillRecorder extends ShadowActivityManager {
    /**
     * Static so the test can read what the shadow recorded without holding the shadow instance;
     * packages are kept in call order and repeats are kept.
     */
    static final List<String> killed = new ArrayList<>();

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
      killed.add(packageName);
    }
  }

  /**
   * The Robolectric application; its package manager and usage stats shadows hold all fake input
   * for both tests.
   */
  private final Context app = RuntimeEnvironment.getApplication();

  /**
   * Returns the icon it registered so a test can later check by identity that the activity shows
   * exactly that drawable.
   */
  private Drawable install(String packageName, String signature) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    // A label as the system may give it: styled text, not a String.
    info.applicationInfo.nonLocalizedLabel = new SpannedString(packageName);
    // Signature(String) reads a hex string, so packages given the same string have equal
    // signatures.
    info.signatures = new Signature[] {new Signature(signature)};
    shadowOf(app.getPackageManager()).installPackage(info);
    Drawable icon = new ColorDrawable();
    shadowOf(app.getPackageManager()).setApplicationIcon(packageName, icon);
    return icon;
  }

  /**
   * Adds a daily usage bucket that ends now and starts one second earlier, with the given
   * foreground time.
   */
  private void usedToday(String packageName, long foregroundMillis) {
    long now = System.currentTimeMillis();
    shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
        UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder().setPackageName(packageName)
            .setFirstTimeStamp(now - 1000).setLastTimeStamp(now).setTotalTimeInForeground(foregroundMillis).build());
  }

  @Test
  public void boostKillsTodaysUserAppsAndFinishesOk() {
    // Clears kills left by any earlier test that used the shared static list.
    KillRecorder.killed.clear();
    install("android", "0a0b"); // the platform key that AppUtils.hasSameSignatureAsSystem compares with
    install("com.example.platform", "0a0b");
    Drawable mail = install("com.example.mail", "0c0d");
    Drawable game = install("com.example.game", "0c0d");
    // Four packages are used today, but only the two signed unlike the platform and not this app
    // itself are expected to get icons and kills.
    usedToday("com.example.platform", 3000);
    usedToday("com.example.mail", 2000);
    usedToday("com.example.game", 1000);
    usedToday(app.getPackageName(), 4000);
    // AsyncTask work then runs on the calling thread, so the scan is done before the activity's
    // setup returns.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // Frames wait for the clock instead of moving it, so the delays below are exact. Lottie
    // counts real time, so the loading animation is left to run its frames unpaused at the end.
    ShadowChoreographer.setPaused(true);

    PhoneBoosterActivity booster =
        Robolectric.buildActivity(PhoneBoosterActivity.class, new Intent(app, PhoneBoosterActivity.class)).setup().get();
    // Delivers whatever the scan posted to the main looper, such as filling the icon slots.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(View.VISIBLE, booster.containerAppIcon1.getVisibility());
    assertEquals(View.VISIBLE, booster.containerAppIcon2.getVisibility());
    // Two apps fill two slots, so the third slot stays invisible rather than gone.
    assertEquals(View.INVISIBLE, booster.containerAppIcon3.getVisibility());
    // Compared as sets because the test does not fix which of the two apps takes the first slot.
    assertEquals(new HashSet<>(Arrays.asList(mail, game)),
        new HashSet<>(Arrays.asList(booster.ivAppIcon1.getDrawable(), booster.ivAppIcon2.getDrawable())));
    assertEquals(2, KillRecorder.killed.size());
    assertTrue(KillRecorder.killed.contains("com.example.mail") && KillRecorder.killed.contains("com.example.game"));

    // The slots turn 300 ms apart from 1000 ms; the loading animation starts with the last one.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    assertEquals(View.VISIBLE, booster.lottieAppIcon1.getVisibility());
    assertEquals(View.GONE, booster.lottieAppIcon2.getVisibility());
    // The clock is now at 1900 ms, past both slots, so the loading animation has started.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    assertEquals(View.VISIBLE, booster.lottieLoading.getVisibility());
    // Back is ignored while the boost is still running.
    booster.onBackPressed();
    assertFalse(booster.isFinishing());

    // Unpausing lets the loading animation run its frames; 100 ms more is enough for the activity
    // to finish with RESULT_OK.
    ShadowChoreographer.setPaused(false);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertTrue(booster.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(booster).getResultCode());
  }

  @Test
  public void boostWithNoOtherAppsUsedTodayShowsNoIcons() {
    // No packages are installed here and none have usage, so the scan finds nothing and even the
    // first slot stays invisible.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    PhoneBoosterActivity booster =
        Robolectric.buildActivity(PhoneBoosterActivity.class, new Intent(app, PhoneBoosterActivity.class)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.INVISIBLE, booster.containerAppIcon1.getVisibility());
  }
}
