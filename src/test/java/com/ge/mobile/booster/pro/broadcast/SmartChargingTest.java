/*
 * Robolectric tests of the charging notification, id 101. The receivers registered by
 * PhoneWakeService in @Before react to plug-in, battery level changes and unplug. battery() and
 * power() send the broadcasts and idle the main looper so the receivers have run before the test
 * asserts. The tests move the fake clock to control the time-to-full estimate and read the
 * notification's title and text.
 */
package com.ge.mobile.booster.pro.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.base.PreferenceStore;
import com.ge.mobile.booster.pro.service.PhoneWakeService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Plug-in, charge and unplug through the receivers PhoneWakeService registers. */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that the receivers' and notifier's System.currentTimeMillis follow the fake clock.
@Config(instrumentedPackages = {"com.ge.mobile.booster.pro.broadcast", "com.ge.mobile.booster.pro.util"})
public class SmartChargingTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final PreferenceStore prefs = MyApp.getInstance().getPrefs();

  @Before
  public void startService() {
    // Started before each test so its receivers are registered before any broadcast is sent.
    Robolectric.setupService(PhoneWakeService.class);
  }

  private void battery(int level) {
    // The broadcast is sticky, so the last level stays available after delivery. The plug-in
    // broadcast carries no level, yet 50 is recorded as the reference. The temperature is a fixed
    // value that no assertion reads.
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void power(String action) {
    app.sendBroadcast(new Intent(action));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private Notification charging() {
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
  }

  @Test
  public void plugInChargeFullAndUnplug() {
    battery(50);
    power(Intent.ACTION_POWER_CONNECTED);
    assertTrue(prefs.getBoolean("is_charging"));
    // The level at plug-in becomes the reference for the later estimates.
    assertEquals(50, prefs.getInt("last_charge_level_reference"));
    // First run with no setting stores smart charging off and posts nothing.
    assertTrue(prefs.contains("smart_charging_enabled"));
    assertFalse(prefs.getBoolean("smart_charging_enabled"));
    assertNull(charging());

    prefs.putBoolean("smart_charging_enabled", true);
    prefs.putBoolean("smart_charging_alarm_enabled", true);
    // Thirty fake minutes pass between plug-in and the next level.
    ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
    battery(60);
    Notification n = charging();
    assertEquals("smart_charging_notification_channel", n.getChannelId());
    assertEquals("Charging - 60%", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // 50 to 60 in 30 minutes is 3 minutes per point. The 40 points left take 120 minutes, shown as
    // "02 Hrs 00 Mins".
    assertEquals("Time until full: 02 Hrs 00 Mins", text(n));

    battery(100);
    assertEquals("Battery fully charged", charging().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // With the alarm switch on, reaching 100 also speaks through the app's text-to-speech.
    assertEquals("Battery is full. Please unplug your charger.", shadowOf(MyApp.getTts()).getLastSpokenText());

    power(Intent.ACTION_POWER_DISCONNECTED);
    assertFalse(prefs.getBoolean("is_charging"));
    // Unplugging clears the charging flag and removes the notification.
    assertNull(charging());
  }

  @Test
  public void estimateBranchesAndSilentFull() {
    prefs.putBoolean("smart_charging_enabled", true);
    battery(50);
    power(Intent.ACTION_POWER_CONNECTED);
    // No level gained yet, then a level below the plug-in level.
    assertEquals("Time until full: - ", text(charging()));
    battery(45);
    // 45 is below the plug-in level of 50, so the charger is reported as not effective.
    assertEquals("Time until full: charger is not effective", text(charging()));
    // Full with the alarm switch off: the notification without speech.
    battery(100);
    assertEquals("You can unplug your charger now.", text(charging()));
    // The alarm switch was never turned on, so nothing is spoken.
    assertNull(shadowOf(MyApp.getTts()).getLastSpokenText());
  }

  private static String text(Notification n) {
    return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
  }
}
