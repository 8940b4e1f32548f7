/*
 * Robolectric tests of the app-lock chain. AppLockerService polls the foreground app from usage
 * stats and starts LockedAppService for a locked package. LockedAppService sends the user home and
 * adds a LockedAppPatternView window. Drawing the stored pattern removes that window, lists the
 * app as unlocked, relaunches it and stops the service, and a user-present broadcast empties the
 * unlocked list again. setUp installs two launchable apps, stores the pattern and locks only
 * LOCKED. startPolling hands back the service's polling task so the tests can run each tick
 * themselves on the test thread, in order.
 */
package com.ge.mobile.booster.pro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ge.mobile.booster.pro.PatternDrawing.draw;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.base.PreferenceStore;
import com.ge.mobile.booster.pro.screen.LockedAppPatternView;
import com.ge.mobile.booster.pro.util.BoostHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AppLockEnforcementTest {

  private static final String LOCKED = "com.example.notes";
  private static final String FREE = "com.example.clock";

  private Application app;
  private PreferenceStore prefs;
  /**
   * Each foreground() call adds one second, so later calls always carry newer timestamps than
   * earlier ones.
   */
  private long clock = System.currentTimeMillis() - 10_000;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    prefs = MyApp.getInstance().getPrefs();
    installLaunchable(LOCKED, "Notes");
    installLaunchable(FREE, "Clock");
    prefs.putString("app_locker_unlock_pattern", "01258");
    BoostHelper.saveLockedApps(Collections.singletonList(LOCKED));
    // An empty unlocked list means LOCKED has no pass at the start of each test.
    BoostHelper.saveUnlockedApps(Collections.<String>emptyList());
  }

  private void installLaunchable(String pkg, String label) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    // This label is what the overlay shows as the app's title ("Notes").
    info.applicationInfo.nonLocalizedLabel = label;
    shadowOf(app.getPackageManager()).installPackage(info);
    ComponentName main = new ComponentName(pkg, pkg + ".Main");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    // A main activity with a launcher filter lets the relaunch after unlocking resolve to pkg +
    // ".Main".
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
  }

  /** Brings a package to the foreground the way usage stats report it. */
  private void foreground(String pkg) {
    clock += 1000;
    ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
    usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
        .setPackageName(pkg).setFirstTimeStamp(clock - 500).setLastTimeStamp(clock).setLastTimeUsed(clock).build());
    // A usage-stats entry and a foreground event are recorded at the same time, so the package is
    // the newest by either measure.
    usage.addEvent(pkg, clock, UsageEvents.Event.MOVE_TO_FOREGROUND);
  }

  /**
   * Starts AppLockerService with overlay permission still denied, so a tick of its own Timer thread
   * does nothing, stops that thread and hands back the polling task to run on the test thread.
   */
  private TimerTask startPolling() throws Exception {
    ShadowSettings.setCanDrawOverlays(false);
    AppLockerService service = Robolectric.buildService(AppLockerService.class).create().get();
    assertForegroundChannel(service);
    // Both fields are reached by name through reflection. Renaming either field in
    // AppLockerService breaks this with NoSuchFieldException.
    Field timer = AppLockerService.class.getDeclaredField("timer");
    timer.setAccessible(true);
    ((Timer) timer.get(service)).cancel();
    Field task = AppLockerService.class.getDeclaredField("appCheckTask");
    task.setAccessible(true);
    // Permission is granted again so the returned task passes this gate when a test runs it.
    ShadowSettings.setCanDrawOverlays(true);
    shadowOf(app).clearStartedServices(); // MyApp.startServices at process start
    return (TimerTask) task.get(service);
  }

  /** From O (target 27+) a foreground notification without a registered channel crashes the app. */
  private void assertForegroundChannel(Service service) {
    String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
    // The check fails both when the channel id is null and when no channel with that id is
    // registered.
    assertTrue(channel != null
        && ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channel) != null);
  }

  private Intent nextStartedService() {
    return shadowOf(app).getNextStartedService();
  }

  @Test
  public void lockedAppInFrontStartsOverlayOncePerStretch() throws Exception {
    prefs.putBoolean("app_locker_enabled", true);
    prefs.putBoolean("app_locker_set", true);
    TimerTask poll = startPolling();

    foreground(FREE);
    poll.run();
    // An app that is not locked starts nothing.
    assertNull(nextStartedService());

    foreground(LOCKED);
    poll.run();
    assertEquals(LockedAppService.class.getName(), nextStartedService().getComponent().getClassName());
    // The first tick that sees LOCKED starts the overlay service and records which app is locked.
    assertEquals(LOCKED, prefs.getString("current_app_locked"));
    poll.run();
    // A second tick while LOCKED is still in front starts nothing more.
    assertNull(nextStartedService());

    foreground(FREE);
    poll.run();
    foreground(LOCKED);
    poll.run();
    // After another app comes to the front, returning to LOCKED starts the overlay again.
    assertEquals(LockedAppService.class.getName(), nextStartedService().getComponent().getClassName());
  }

  @Test
  public void nothingStartsWithoutOverlayPermissionOrWhenLockerOffOrNotSet() throws Exception {
    TimerTask poll = startPolling();
    foreground(LOCKED);
    // Each row turns off exactly one gate: overlay permission, locker enabled, or pattern set.
    // Every row must start nothing.
    for (boolean[] gates : new boolean[][] {{false, true, true}, {true, false, true}, {true, true, false}}) {
      ShadowSettings.setCanDrawOverlays(gates[0]);
      prefs.putBoolean("app_locker_enabled", gates[1]);
      prefs.putBoolean("app_locker_set", gates[2]);
      poll.run();
      assertNull(nextStartedService());
    }
  }

  private List<View> windows() {
    return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
  }

  /** Starts LockedAppService as AppLockerService does; returns the overlay it added. */
  private View showOverlay() {
    // This is set before the start so the service shows this app's icon and name.
    prefs.putString("current_app_locked", LOCKED);
    assertForegroundChannel(Robolectric.buildService(LockedAppService.class).create().startCommand(0, 1).get());
    // Idling for a second runs the service's posted work, which includes sending the user home and
    // adding the window.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Intent home = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_MAIN, home.getAction());
    assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    // Exactly one window is added, and it is the pattern view.
    assertEquals(1, windows().size());
    View overlay = windows().get(0);
    assertTrue(overlay instanceof LockedAppPatternView);
    return overlay;
  }

  @Test
  public void overlayShowsLockedAppAndStoredPatternUnlocksIt() {
    View overlay = showOverlay();
    assertNotNull(((ImageView) overlay.findViewById(R.id.iv_app_icon)).getDrawable());
    assertEquals("Notes", ((TextView) overlay.findViewById(R.id.tv_title)).getText().toString());
    PatternLockView pattern = overlay.findViewById(R.id.pattern_lock_view);

    draw(pattern, 0, 3, 6);
    assertEquals("Wrong pattern, try again",
        ((TextView) overlay.findViewById(R.id.tv_confirm_pattern_title)).getText().toString());
    // A wrong pattern changes the prompt and leaves the overlay in place.
    assertEquals(1, windows().size());

    assertEquals(prefs.getString("app_locker_unlock_pattern"), draw(pattern, 0, 1, 2, 5, 8));
    assertTrue(windows().isEmpty());
    assertEquals(Arrays.asList(LOCKED), BoostHelper.getUnlockedApps());
    Intent launch = shadowOf(app).getNextStartedActivity();
    assertEquals(new ComponentName(LOCKED, LOCKED + ".Main"), launch.getComponent());
    // The right pattern removes the window, lists the app as unlocked, relaunches it through its
    // main activity and stops the overlay service.
    assertEquals(LockedAppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
  }

  @Test
  public void forgotItemIsHandledAndBackDismisses() {
    View overlay = showOverlay();
    overlay.findViewById(R.id.iv_settings).performClick();
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    assertTrue(shadowOf(menu).getOnMenuItemClickListener()
        .onMenuItemClick(menu.getMenu().findItem(R.id.action_forgot_pattern)));
    // The forgot item is reported as handled (true), and the overlay stays on screen.
    assertTrue(windows().contains(overlay));

    overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertFalse(windows().contains(overlay));
    // Back removes the overlay without unlocking the app or starting any activity.
    assertTrue(BoostHelper.getUnlockedApps().isEmpty());
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void userPresentClearsUnlockedApps() {
    // Creating the service registers its receivers. Without this step the user-present broadcast
    // reaches nothing.
    Robolectric.buildService(PhoneWakeService.class).create();
    BoostHelper.addUnlockedApp(LOCKED);
    app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(BoostHelper.getUnlockedApps().isEmpty());
  }
}
