/*
 * Robolectric tests of the dashboard tiles' permission gates and the screens they open. A tap
 * clicks the tile's parent view. A gated tile shows a toast and starts a settings screen for
 * result with a tile-specific request code. Receiving that result checks the permission again and
 * opens the feature only if it is granted now. Every test shares one activity's shadow, so started
 * intents are taken in order from its queue.
 */
package com.ge.mobile.booster.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.activity.feature.AnalyzerActivity;
import com.ge.mobile.booster.pro.activity.feature.AntivirusActivity;
import com.ge.mobile.booster.pro.activity.feature.AppLockerIntroActivity;
import com.ge.mobile.booster.pro.activity.feature.AppLockerSetupActivity;
import com.ge.mobile.booster.pro.activity.feature.AppLockerUnlockActivity;
import com.ge.mobile.booster.pro.activity.feature.AppManagerActivity;
import com.ge.mobile.booster.pro.activity.feature.JunkCleanerActivity;
import com.ge.mobile.booster.pro.activity.feature.PhoneBoosterActivity;
import com.ge.mobile.booster.pro.activity.feature.PhoneBoosterFinishActivity;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.base.PreferenceStore;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
  private final ShadowActivity shadow = shadowOf(home);
  private final PreferenceStore prefs = MyApp.getInstance().getPrefs();

  /**
   * Sets the usage-stats app op for this app's uid; MODE_IGNORED is used as the not-granted state.
   */
  private void setUsageAccess(boolean granted) {
    shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
        android.os.Process.myUid(), app.getPackageName(),
        granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
  }

  /** Taps the dashboard tile holding the given title, as a user does. */
  private void tapTile(int titleId) {
    ((View) home.findViewById(titleId).getParent()).performClick();
  }

  /**
   * Gives the class name of the next started activity, or null, and takes that entry off the
   * shadow's queue.
   */
  private String opened() {
    Intent next = shadow.getNextStartedActivity();
    return next == null ? null : next.getComponent().getClassName();
  }

  /**
   * Checks the queued for-result request, then drops the matching plain started entry so the next
   * opened() call sees the launch that follows.
   */
  private void assertSettingsForResult(String action, int requestCode) {
    ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
    assertEquals(action, request.intent.getAction());
    assertEquals(requestCode, request.requestCode);
    shadow.getNextStartedActivity();
  }

  @Test
  public void usageAccessGatesSendToSettingsAndReopenOnceGranted() {
    // Each tile title is paired with the request code its usage-access request must carry.
    int[][] tiles = {{R.id.tv_dashboard_booster, 4}, {R.id.tv_dashboard_analyzer, 7},
        {R.id.tv_dashboard_app_manager, 6}};
    String[] screens = {PhoneBoosterActivity.class.getName(), AnalyzerActivity.class.getName(),
        AppManagerActivity.class.getName()};
    for (int i = 0; i < tiles.length; i++) {
      setUsageAccess(false);
      tapTile(tiles[i][0]);
      assertEquals(app.getString(R.string.grant_usage_access_prompt_message), ShadowToast.getTextOfLatestToast());
      assertSettingsForResult(Settings.ACTION_USAGE_ACCESS_SETTINGS, tiles[i][1]);

      // The result code is ignored and the permission checked again, so returning without access
      // shows the spill toast and opens nothing.
      shadow.receiveResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), Activity.RESULT_CANCELED, null);
      assertEquals(app.getString(R.string.permission_required_spill), ShadowToast.getTextOfLatestToast());
      assertNull(opened());

      // The same cancelled result, once access is granted, opens the tile's screen.
      setUsageAccess(true);
      shadow.receiveResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), Activity.RESULT_CANCELED, null);
      assertEquals(screens[i], opened());
    }
  }

  @Test
  public void boosterWindowAndSavedBoostTime() {
    setUsageAccess(true);
    tapTile(R.id.tv_dashboard_booster);
    ShadowActivity.IntentForResult booster = shadow.getNextStartedActivityForResult();
    assertEquals(PhoneBoosterActivity.class.getName(), booster.intent.getComponent().getClassName());
    // The booster is started for result with code 1; a cancelled result saves no boost time.
    assertEquals(1, booster.requestCode);
    shadow.receiveResult(booster.intent, Activity.RESULT_CANCELED, null);
    assertFalse(prefs.contains("last_boosted.1.2.1"));

    long before = Calendar.getInstance().getTimeInMillis();
    shadow.receiveResult(booster.intent, Activity.RESULT_OK, null);
    long saved = prefs.getLong("last_boosted.1.2.1");
    // The saved time must lie between clock readings taken around the RESULT_OK delivery.
    assertTrue(saved >= before && saved <= Calendar.getInstance().getTimeInMillis());
    // Discards a queued launch so opened() reads the screen opened by the next tap.
    shadow.getNextStartedActivity();
    tapTile(R.id.tv_dashboard_booster);
    assertEquals(PhoneBoosterFinishActivity.class.getName(), opened());

    long minute = 60 * 1000L;
    // Twenty-nine minutes ago still opens the finish screen; thirty-one minutes ago opens the
    // booster again.
    prefs.putLong("last_boosted.1.2.1", Calendar.getInstance().getTimeInMillis() - 29 * minute);
    tapTile(R.id.tv_dashboard_booster);
    assertEquals(PhoneBoosterFinishActivity.class.getName(), opened());
    prefs.putLong("last_boosted.1.2.1", Calendar.getInstance().getTimeInMillis() - 31 * minute);
    tapTile(R.id.tv_dashboard_booster);
    assertEquals(PhoneBoosterActivity.class.getName(), opened());
  }

  @Test
  public void junkCleanerAsksStoragePermissionAndOpensOnGrant() {
    // The storage permission is requested with code 9, which Robolectric records as a
    // request-permissions activity launch, and nothing else is started.
    tapTile(R.id.tv_dashboard_cleaner);
    ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
    assertEquals(9, request.requestCode);
    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
    assertNull(shadow.getNextStartedActivity());

    // A denial and an empty result array both leave the cleaner closed.
    home.onRequestPermissionsResult(9, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
    home.onRequestPermissionsResult(9, new String[0], new int[0]);
    assertNull(opened());

    // With the permission granted, the next tap opens the cleaner without asking again.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    home.onRequestPermissionsResult(9, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    assertEquals(JunkCleanerActivity.class.getName(), opened());
    tapTile(R.id.tv_dashboard_cleaner);
    assertEquals(JunkCleanerActivity.class.getName(), opened());
  }

  @Test
  public void antivirusTileOpensScan() {
    tapTile(R.id.tv_dashboard_antivirus);
    assertEquals(AntivirusActivity.class.getName(), opened());
  }

  @Test
  public void appLockerGatesThenIntroSetupOrUnlock() {
    // The overlay permission is checked first, with code 8; usage access is checked after it
    // passes, with code 5.
    setUsageAccess(false);
    tapTile(R.id.tv_dashboard_app_locker);
    assertEquals(app.getString(R.string.draw_over_apps_required_spill), ShadowToast.getTextOfLatestToast());
    assertSettingsForResult(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 8);
    shadow.receiveResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), Activity.RESULT_CANCELED, null);
    // A cancelled overlay screen with the permission still missing starts nothing.
    assertNull(shadow.getNextStartedActivityForResult());

    ShadowSettings.setCanDrawOverlays(true);
    shadow.receiveResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), Activity.RESULT_CANCELED, null);
    assertEquals(app.getString(R.string.grant_usage_access_prompt_message), ShadowToast.getTextOfLatestToast());
    assertSettingsForResult(Settings.ACTION_USAGE_ACCESS_SETTINGS, 5);
    // The locked-apps list is not created until both gates pass.
    assertFalse(prefs.contains("app_locker_locked_apps_list"));

    setUsageAccess(true);
    shadow.receiveResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), Activity.RESULT_CANCELED, null);
    assertEquals(AppLockerIntroActivity.class.getName(), opened());
    // Passing both gates stores "[]" for both the locked and the unlocked list before the intro
    // opens.
    assertEquals("[]", prefs.getString("app_locker_locked_apps_list"));
    assertEquals("[]", prefs.getString("app_locker_unlocked_apps_list"));

    // Once the intro is marked finished the tile goes to setup, and once a locker is set it goes
    // to unlock.
    prefs.putBoolean("app_locker_intro_finish", true);
    tapTile(R.id.tv_dashboard_app_locker);
    assertEquals(AppLockerSetupActivity.class.getName(), opened());

    prefs.putBoolean("app_locker_set", true);
    tapTile(R.id.tv_dashboard_app_locker);
    assertEquals(AppLockerUnlockActivity.class.getName(), opened());
  }
}
