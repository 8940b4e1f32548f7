/*
 * Robolectric tests of the home screen. Status lines and the boost tile read preferences when the
 * activity resumes. The toolbar button and menu rows drive the navigation drawer and start other
 * screens. Back presses close the drawer, or exit on a quick second press. The curved header is
 * drawn as a single white filled path. Tests write preferences and then pause and resume the
 * controller so the activity reads them again.
 */
package com.ge.mobile.booster.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.activity.setting.DeviceInformationActivity;
import com.ge.mobile.booster.pro.activity.setting.SettingsActivity;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.customview.HomeArcDown;
import com.ge.mobile.booster.pro.util.BoostHelper;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * JUnit makes a new test instance per method, so each test gets its own controller and activity.
   */
  private final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);

  /**
   * Reads a TextView's current text by id for comparison with expected strings.
   */
  private String text(HomeActivity home, int id) {
    return ((TextView) home.findViewById(id)).getText().toString();
  }

  @Test
  public void statusLinesFollowScanTimeAndLockedApps() {
    HomeActivity home = controller.setup().get();
    int antivirus = R.id.tv_dashboard_antivirus_notification;
    int locker = R.id.tv_dashboard_app_locker_notification;
    assertEquals(app.getString(R.string.activity_antivirus_not_scanned), text(home, antivirus));
    assertEquals(app.getString(R.string.activity_app_locker_not_set), text(home, locker));

    // Three days before now is 3 × 24 × 3600 × 1000 = 259,200,000 ms, which the status line shows
    // as a count of days.
    long now = Calendar.getInstance().getTimeInMillis();
    MyApp.getInstance().getPrefs().putBoolean("app_locker_set", true);
    BoostHelper.lockApp("com.example.one");
    MyApp.getInstance().getPrefs().putLong("last_antivirus_scan.1.2.1", now - 3 * 24 * 3600 * 1000L);
    // Pause then resume makes the activity read the scan time and locked apps written above.
    controller.pause().resume();
    assertEquals("Last scanned 3 days ago", text(home, antivirus));
    assertEquals("1 app locked", text(home, locker));

    BoostHelper.lockApp("com.example.two");
    // A scan one second old falls in the recently scanned wording rather than a day count.
    MyApp.getInstance().getPrefs().putLong("last_antivirus_scan.1.2.1", now - 1000);
    controller.pause().resume();
    assertEquals(app.getString(R.string.activity_antivirus_recently_scanned), text(home, antivirus));
    assertEquals("2 apps locked", text(home, locker));
  }

  @Test
  public void boostTileShowsOptimizedWithinThirtyMinutes() {
    long minute = 60 * 1000L;
    // Twenty-nine minutes ago is inside the thirty-minute window, so the optimized animation shows
    // from the start; the 31-minute value after resume swaps back to the prompt.
    MyApp.getInstance().getPrefs().putLong("last_boosted.1.2.1", Calendar.getInstance().getTimeInMillis() - 29 * minute);
    HomeActivity home = controller.setup().get();
    View prompt = home.findViewById(R.id.lottie_dashboard_booster);
    View optimized = home.findViewById(R.id.lottie_dashboard_booster_optimized);
    assertEquals(View.GONE, prompt.getVisibility());
    assertEquals(View.VISIBLE, optimized.getVisibility());

    MyApp.getInstance().getPrefs().putLong("last_boosted.1.2.1", Calendar.getInstance().getTimeInMillis() - 31 * minute);
    controller.pause().resume();
    assertEquals(View.VISIBLE, prompt.getVisibility());
    assertEquals(View.GONE, optimized.getVisibility());
  }

  /** Robolectric draws no frames, and the drawer slides as it is drawn: draw the window. */
  private void settle(HomeActivity home) {
    // The drawer only advances its slide while it is drawn, so the window is drawn into an
    // off-screen bitmap after each clock step.
    View window = home.getWindow().getDecorView();
    Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
    // Forty steps of 25 ms advance the main looper by one second in total.
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
      window.draw(canvas);
    }
  }

  /**
   * Sends DOWN and UP 50 ms apart at the row's centre in the list's coordinates, so the row's own
   * click handling runs. The row must already be bound, or findViewHolderForAdapterPosition
   * returns null.
   */
  private void tap(RecyclerView menu, int position) {
    View row = menu.findViewHolderForAdapterPosition(position).itemView;
    float x = row.getLeft() + row.getWidth() / 2f;
    float y = row.getTop() + row.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
  }

  @Test
  public void toolbarButtonTogglesDrawerAndMenuRowsStartTheirScreens() {
    HomeActivity home = controller.setup().get();
    ShadowActivity shadow = shadowOf(home);
    DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
    ViewGroup toolbar = home.findViewById(R.id.toolbar);
    View button = null;
    // The drawer toggle is taken as the toolbar's ImageButton child; with several, the last one
    // found is kept.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) button = toolbar.getChildAt(i);
    }
    button.performClick();
    settle(home);
    assertTrue(drawer.isDrawerOpen(Gravity.START));

    RecyclerView menu = home.findViewById(R.id.recycler_view);
    int[] titles = {R.string.settings, R.string.settings_device_info, R.string.settings_rate,
        R.string.settings_update, R.string.settings_email};
    // Adapter positions of the titled rows, paired index by index with the titles above.
    int[] rows = {2, 6, 7, 8, 9};
    for (int i = 0; i < rows.length; i++) {
      View row = menu.findViewHolderForAdapterPosition(rows[i]).itemView;
      assertEquals(app.getString(titles[i]), ((TextView) row.findViewById(R.id.tv_settings_title)).getText().toString());
    }
    tap(menu, 4); // the divider does nothing
    // null means the divider tap started nothing.
    assertEquals(null, shadow.getNextStartedActivity());
    tap(menu, 6);
    assertEquals(DeviceInformationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    for (int row : new int[] {7, 8}) { // Rate us, Update
      tap(menu, row);
      Intent store = shadow.getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, store.getAction());
      assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    }
    tap(menu, 9);
    Intent email = shadow.getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, email.getAction());
    assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

    tap(menu, 2);
    // Settings is started for result with request code 10, so its result comes back to
    // HomeActivity.
    ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
    assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
    assertEquals(10, settings.requestCode);
    // Settings ending with result 1 (change pattern, none set) reopens the app locker flow.
    shadow.receiveResult(settings.intent, 1, null);
    // Reopening the app locker flow first asks for the draw-over-apps permission.
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadow.getNextStartedActivityForResult().intent.getAction());

    // A second click on the same button closes the drawer.
    button.performClick();
    settle(home);
    assertFalse(drawer.isDrawerOpen(Gravity.START));
  }

  @Test
  public void backClosesDrawerElseExitsOnSecondPressWithinTwoSeconds() {
    HomeActivity home = controller.setup().get();
    DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
    // The drawer is opened directly and settled, so the first back press has an open drawer to
    // close.
    drawer.openDrawer(Gravity.START);
    settle(home);
    home.onBackPressed();
    settle(home);
    assertFalse(drawer.isDrawerOpen(Gravity.START));
    // A back press that closes the drawer is used up by it and shows no exit toast.
    assertEquals(0, ShadowToast.shownToastCount());

    home.onBackPressed();
    assertEquals(app.getString(R.string.back_press_again), ShadowToast.getTextOfLatestToast());
    // 2001 ms passes the two-second window, so the next press counts as a first press again and
    // shows a second toast.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
    home.onBackPressed();
    assertEquals(2, ShadowToast.shownToastCount());
    assertFalse(home.isFinishing());
    // 1900 ms is still inside the window, so this press finishes the activity and adds no third
    // toast.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
    home.onBackPressed();
    assertEquals(2, ShadowToast.shownToastCount());
    assertTrue(home.isFinishing());
  }

  /**
   * Legacy graphics are needed because ShadowLegacyCanvas records draw calls only in that mode.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.LEGACY)
  public void homeArcDownDrawsWhiteFillInLayout() {
    HomeActivity home = controller.setup().get();
    // The arc is found by structure: three parents up from the storage label is the header, and
    // the arc is its last child.
    ViewGroup header = (ViewGroup) home.findViewById(R.id.tv_file_storage).getParent().getParent().getParent();
    HomeArcDown arc = (HomeArcDown) header.getChildAt(header.getChildCount() - 1);
    assertEquals(header.getWidth(), arc.getWidth());
    // The height is 30 dp in pixels: 30 at density 1.0, 60 at density 2.0.
    assertEquals(Math.round(30 * app.getResources().getDisplayMetrics().density), arc.getHeight());

    Canvas canvas = new Canvas(Bitmap.createBitmap(arc.getWidth(), arc.getHeight(), Bitmap.Config.ARGB_8888));
    arc.draw(canvas);
    ShadowLegacyCanvas drawn = Shadow.extract(canvas);
    // Exactly one path is drawn, and its paint must be opaque white with fill style.
    assertEquals(1, drawn.getPathPaintHistoryCount());
    assertEquals(0xFFFFFFFF, drawn.getDrawnPathPaint(0).getColor());
    assertEquals(Paint.Style.FILL, drawn.getDrawnPathPaint(0).getStyle());
    RectF bounds = new RectF();
    drawn.getDrawnPath(0).computeBounds(bounds, true);
    // The path must start at the left edge and reach the view's bottom, within half a pixel.
    assertEquals(0f, bounds.left, 0.5f);
    assertEquals(arc.getHeight(), bounds.bottom, 0.5f);
  }
}
