/*
 * Robolectric tests of the repeating alarm and the boot receiver. setUp starts PhoneWakeService,
 * captures the alarm it schedules, installs a platform package and a user app, and gives the user
 * app usage for today. alarmAt moves the fake clock to a chosen hour and fires that alarm's
 * PendingIntent, so AlarmReceiver runs as if at that time. The assertions then read notification
 * 102 for a boost and 103 for the scan reminder. Because alarmAt clears notifications first, each
 * check sees only what the latest fire posted.
 */
package com.ge.mobile.booster.pro.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.base.PreferenceStore;
import com.ge.mobile.booster.pro.service.AppLockerService;
import com.ge.mobile.booster.pro.service.PhoneWakeService;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The hourly alarm PhoneWakeService schedules, the boost schedules, the scan reminder and boot. */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that AlarmReceiver's System.currentTimeMillis follows the fake clock.
@Config(instrumentedPackages = "com.ge.mobile.booster.pro.broadcast")
public class AutomaticBoostTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final PreferenceStore prefs = MyApp.getInstance().getPrefs();
  private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
  /**
   * This is captured once per test, and every alarmAt call fires this same PendingIntent directly
   * instead of waiting for the alarm.
   */
  private ShadowAlarmManager.ScheduledAlarm alarm;

  @Before
  public void setUp() {
    Robolectric.setupService(PhoneWakeService.class);
    // getNextScheduledAlarm returns the alarm the service scheduled during setupService. It is
    // null if none was scheduled, and later lines would then fail.
    alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    // A platform package and one user app that ran today.
    install("android", "0a");
    install("com.example.game", "0b");
    // The usage entry runs from time 0 to a far future time, so any query range around the fake
    // clock includes the game.
    shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
        UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
            .setPackageName("com.example.game").setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
            .setTotalTimeInForeground(60000).build());
    // AsyncTask work then runs inline on the calling thread during send(), so its results exist by
    // the time the looper is idled.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  private void install(String pkg, String signature) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    // Each package gets its own signature.
    info.signatures = new Signature[] {new Signature(signature)};
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  /** Moves the clock to the next o'clock of that hour and fires the scheduled alarm. */
  private void alarmAt(int hour) throws Exception {
    // Clearing first means a missing notification after this fire shows that this fire posted
    // none.
    nm.cancelAll();
    long now = ShadowSystem.currentTimeMillis();
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(now);
    c.set(Calendar.HOUR_OF_DAY, hour);
    c.set(Calendar.MINUTE, 0);
    // Equal counts as passed, so the clock always moves forward. For example, at 12:30 with hour
    // 5, today's 05:00 is past, so the target is tomorrow's 05:00 and the clock advances 16.5
    // hours.
    if (c.getTimeInMillis() <= now)
      c.add(Calendar.DATE, 1);
    ShadowSystemClock.advanceBy(Duration.ofMillis(c.getTimeInMillis() - now));
    // send() broadcasts the saved intent to AlarmReceiver, and idling delivers it on the main
    // looper.
    alarm.operation.send();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void hourlyAlarmBoostsRunningApps() throws Exception {
    assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
    assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    prefs.putBoolean("automatic_boost_enabled", true);
    prefs.putInt("automatic_boost_schedule", 3);
    alarmAt(12);
    // The shadow records the last package passed to killBackgroundProcesses. The user app is
    // expected there, not the platform package.
    assertEquals("com.example.game", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    Notification n = shadowOf(nm).getNotification(102);
    assertEquals("auto_boost_notification_channel", n.getChannelId());
    assertEquals("Phone boosted", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
  }

  @Test
  public void scheduleTable() throws Exception {
    int[] hours = {12, 5, 0};
    // Rows: schedules 0 (off), 1 (hourly), 2 (twice), 3 (daily); columns: the hours above.
    boolean[][] boosts = {{false, false, false}, {true, true, true}, {true, false, true}, {true, false, false}};
    prefs.putBoolean("automatic_boost_enabled", true);
    for (int schedule = 0; schedule < 4; schedule++) {
      prefs.putInt("automatic_boost_schedule", schedule);
      for (int h = 0; h < hours.length; h++) {
        // Each call moves the clock to the next such hour, so the days keep advancing across the
        // whole loop.
        alarmAt(hours[h]);
        assertEquals("schedule " + schedule + " hour " + hours[h], boosts[schedule][h], shadowOf(nm).getNotification(102) != null);
      }
    }
    // A schedule without the enabled flag does nothing.
    prefs.putBoolean("automatic_boost_enabled", false);
    prefs.putInt("automatic_boost_schedule", 1);
    alarmAt(12);
    assertNull(shadowOf(nm).getNotification(102));
  }

  @Test
  public void scanReminderAtMidnightOnly() throws Exception {
    prefs.putBoolean("automatic_scan_enabled", true);
    // Hour 5 gives no reminder; only hour 0 does, and only while the scan flag is on.
    alarmAt(5);
    assertNull(shadowOf(nm).getNotification(103));
    alarmAt(0);
    Notification n = shadowOf(nm).getNotification(103);
    assertEquals("auto_scan_notification_channel", n.getChannelId());
    assertEquals("Time for a scan", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    prefs.putBoolean("automatic_scan_enabled", false);
    alarmAt(0);
    assertNull(shadowOf(nm).getNotification(103));
  }

  @Test
  public void bootStartsTheServicesNotRunning() {
    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
    running.service = new ComponentName(app, PhoneWakeService.class);
    // PhoneWakeService is reported as already running, and earlier service starts are cleared, so
    // only starts caused by the boot broadcast are seen.
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
    shadowOf(app).clearStartedServices();
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(AppLockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    // Exactly one service is started: PhoneWakeService is skipped because it is reported running.
    assertNull(shadowOf(app).getNextStartedService());
  }
}
