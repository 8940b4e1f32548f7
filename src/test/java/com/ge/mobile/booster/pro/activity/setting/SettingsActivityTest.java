/*
 * Robolectric tests that drive the settings screen through its own views and check what lands in
 * the shared PreferenceStore. Each test builds a fresh activity with open(), presses views with
 * click(), and only then asserts, because click() drains the main looper. Flags a test wants the
 * screen to see must be written to prefs before open(). Pattern-dependent actions end the activity
 * with result code 1 until "app_locker_set" is true.
 */
package com.ge.mobile.booster.pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.base.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

  private final PreferenceStore prefs = MyApp.getInstance().getPrefs();

  /** Opened as Home's drawer row opens it. */
  private SettingsActivity open() {
    // setup() runs create, start and resume, so the switches are already bound to the stored
    // values and have their listeners when the test looks at them.
    return Robolectric.buildActivity(SettingsActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
  }

  private static void click(View view) {
    view.performClick();
    // performClick runs the listener at once. Idling then runs anything the listener posted to the
    // main looper, such as a finish or a dialog, before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void switchesShowAndStoreTheirPreferences() {
    prefs.putBoolean("smart_charging_enabled", true);
    prefs.putBoolean("automatic_scan_enabled", true);
    SettingsActivity a = open();
    // The three arrays are read by the same index. "smart_charging_alarm_enabled" is never written
    // beforehand, so its switch is expected to start unchecked.
    int[] ids = {R.id.switch_smart_charger_enabled, R.id.switch_smart_charger_alarm_enabled, R.id.switch_enable_auto_scan};
    String[] keys = {"smart_charging_enabled", "smart_charging_alarm_enabled", "automatic_scan_enabled"};
    boolean[] shown = {true, false, true};
    for (int i = 0; i < ids.length; i++) {
      Switch sw = a.findViewById(ids[i]);
      assertEquals(keys[i], shown[i], sw.isChecked());
      click(sw);
      // The stored value must follow the new checked state. For example, smart charging starts
      // true, the click turns it off, and the key must then read false.
      assertEquals(keys[i], !shown[i], prefs.getBoolean(keys[i]));
    }
  }

  @Test
  public void appLockerSwitchAndChangePatternNeedAPattern() {
    SettingsActivity a = open();
    // With no pattern marked as set, turning the locker on ends the screen with result code 1 and
    // stores no enabled flag at all.
    click(a.findViewById(R.id.switch_enable_app_locker));
    assertEquals(1, shadowOf(a).getResultCode());
    assertTrue(a.isFinishing());
    assertFalse(prefs.contains("app_locker_enabled"));

    a = open();
    click(changePattern(a));
    assertEquals(1, shadowOf(a).getResultCode());
    assertTrue(a.isFinishing());

    // Once a pattern is marked as set, the same two controls work in place: the switch stores
    // true, and the row starts UpdatePatternActivity without finishing.
    prefs.putBoolean("app_locker_set", true);
    a = open();
    click(a.findViewById(R.id.switch_enable_app_locker));
    assertTrue(prefs.getBoolean("app_locker_enabled"));
    click(changePattern(a));
    assertFalse(a.isFinishing());
    assertEquals(UpdatePatternActivity.class.getName(),
        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  /** The "Change pattern" row follows the app locker switch. */
  private static View changePattern(Activity a) {
    View sw = a.findViewById(R.id.switch_enable_app_locker);
    ViewGroup parent = (ViewGroup) sw.getParent();
    // The row has no id of its own, so it is found by position as the sibling just after the
    // switch. Reordering the layout would point this at another view.
    return parent.getChildAt(parent.indexOfChild(sw) + 1);
  }

  /** Toggles the auto boost switch and picks a row of the menu it opens (-1: dismisses it). */
  private static void boostMenu(SettingsActivity a, int row) {
    click(a.findViewById(R.id.switch_enable_auto_boost));
    // The latest dialog must be the one this click opened. The cast fails if the switch shows some
    // other kind of dialog.
    AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(menu.isShowing());
    ListView list = menu.getListView();
    if (row < 0)
      menu.cancel();
    else
      list.performItemClick(null, row, list.getAdapter().getItemId(row));
    // Idling lets the dialog's dismiss or selection handling finish before the caller reads the
    // label, switch and prefs.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void autoBoostMenuSetsTheSchedule() {
    SettingsActivity a = open();
    Switch sw = a.findViewById(R.id.switch_enable_auto_boost);
    TextView label = a.findViewById(R.id.tv_enable_auto_boost);
    // Rows in menu order: Off, Hourly, Twice a day, Daily.
    int[] rows = {1, 0, 2, 0, 3};
    String[] labels = {"Every hour", "Not set", "Twice a day", "Not set", "Once a day"};
    for (int i = 0; i < rows.length; i++) {
      boostMenu(a, rows[i]);
      assertEquals(labels[i], label.getText().toString());
      // The stored schedule equals the menu row index. For example, row 2 stores 2, shows "Twice a
      // day" and leaves the switch on, while row 0 stores 0 and turns both the flag and the switch
      // off.
      assertEquals(rows[i], prefs.getInt("automatic_boost_schedule"));
      assertEquals(rows[i] != 0, prefs.getBoolean("automatic_boost_enabled"));
      assertEquals(rows[i] != 0, sw.isChecked());
    }
    // Closing the menu without a choice restores the stored state.
    boostMenu(a, -1);
    // The last choice was Daily (row 3). The toggle click flipped the switch, and cancelling must
    // put back checked, "Once a day" and 3.
    assertTrue(sw.isChecked());
    assertEquals("Once a day", label.getText().toString());
    assertEquals(3, prefs.getInt("automatic_boost_schedule"));
  }

  @Test
  public void backAndArrowCancel() {
    SettingsActivity a = open();
    a.onBackPressed();
    assertTrue(a.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

    a = open();
    Toolbar toolbar = a.findViewById(R.id.toolbar);
    // The toolbar's navigation arrow has no id, so every ImageButton child is clicked. This
    // assumes the arrow is the only one.
    for (int i = 0; i < toolbar.getChildCount(); i++)
      if (toolbar.getChildAt(i) instanceof ImageButton)
        click(toolbar.getChildAt(i));
    assertTrue(a.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
  }
}
