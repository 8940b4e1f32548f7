/*
 * Robolectric tests of the app manager screen, which splits apps from UsageInput into an unused
 * list and an installed grid by last-used time. Apps are removed by starting
 * ACTION_UNINSTALL_PACKAGE for a result with request code 1. A selection is uninstalled one
 * package at a time: the next uninstall starts only after an OK result for the previous one, and a
 * cancel ends the chain. A long press uninstalls just the pressed app, and package-removed
 * broadcasts drop rows and hide any emptied section.
 */
package com.ge.mobile.booster.pro.activity.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ge.mobile.booster.pro.R;

import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest extends UsageInput {
  /**
   * Delta, last used 20 days ago, is the only app past the seven-day line; the others were used an
   * hour ago.
   */
  AppManagerActivity startWithIssueInput() {
    install("com.example.alpha", "Alpha", 2 * HOUR, now - HOUR);
    install("com.example.bravo", "Bravo", 40 * MIN, now - HOUR);
    install("com.example.charlie", "Charlie", 10 * MIN, now - HOUR);
    install("com.example.delta", "Delta", 0, now - 20 * DAY);
    return start();
  }

  AppManagerActivity start() {
    AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class,
        new Intent(app, AppManagerActivity.class)).setup().get();
    // 100 ms of looper time lets the load hide the spinner and fill both lists.
    idle();
    return activity;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  static View row(RecyclerView list, int position) {
    // Returns null when the position is not laid out, so only on-screen rows work.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /** A finger on the middle of a row: a tap, or a press held past the long-press timeout. */
  static void touch(RecyclerView list, int position, boolean hold) {
    View row = row(list, position);
    float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    // Holding for a second of looper time, longer than the default long-press timeout, lets the
    // long-press callback fire before the finger lifts.
    if (hold) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
    // The up event uses the current uptime, so a held press reports the full duration of the hold.
    list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
  }

  static String uninstallTarget(IntentForResult started) {
    assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, started.intent.getAction());
    // Every uninstall uses request code 1.
    assertEquals(1, started.requestCode);
    // A new task would return RESULT_CANCELED at once and break the one-after-another chain.
    assertEquals(0, started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    return started.intent.getDataString();
  }

  @Test
  public void splitsUnusedAppsFromInstalledGrid() {
    AppManagerActivity activity = startWithIssueInput();
    assertEquals(1, activity.recyclerUnused.getAdapter().getItemCount());
    View unused = row(activity.recyclerUnused, 0);
    assertEquals("Delta", text(unused, R.id.tv_app_name));
    // Unused rows show the last-used date as MM/dd/yyyy in the default locale and time zone.
    assertEquals("Last used: " + new SimpleDateFormat("MM/dd/yyyy").format(now - 20 * DAY),
        text(unused, R.id.tv_last_used));
    assertEquals(3, activity.recyclerInstalled.getAdapter().getItemCount());
    // The installed grid leaves out Delta and begins with Alpha.
    assertEquals("Alpha", text(row(activity.recyclerInstalled, 0), R.id.tv_app_name));
    assertEquals(View.VISIBLE, activity.tvUnusedAppsTitle.getVisibility());
    assertEquals(View.VISIBLE, activity.tvInstalledAppsTitle.getVisibility());
    assertEquals(View.GONE, activity.lottieLoading.getVisibility());
  }

  @Test
  public void uninstallsTheSelectionOneAfterAnother() {
    AppManagerActivity activity = startWithIssueInput();
    // The unused row is selected through its checkbox, and an installed cell by a short tap that
    // shows its check mark.
    row(activity.recyclerUnused, 0).findViewById(R.id.checkbox).performClick();
    touch(activity.recyclerInstalled, 1, false);
    idle();
    assertEquals(View.VISIBLE, row(activity.recyclerInstalled, 1).findViewById(R.id.iv_check).getVisibility());
    assertEquals(View.GONE, row(activity.recyclerInstalled, 0).findViewById(R.id.iv_check).getVisibility());

    activity.findViewById(R.id.tv_uninstall).performClick();
    IntentForResult first = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("package:com.example.delta", uninstallTarget(first));
    // Only one uninstall is started at a time; Bravo waits for Delta's result.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());

    // An OK result starts the next selected package.
    shadowOf(activity).receiveResult(first.intent, Activity.RESULT_OK, null);
    IntentForResult second = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("package:com.example.bravo", uninstallTarget(second));
    // A cancel ends the chain, and nothing further is started.
    shadowOf(activity).receiveResult(second.intent, Activity.RESULT_CANCELED, null);
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }

  @Test
  public void uninstallWithNothingSelectedShowsToast() {
    AppManagerActivity activity = startWithIssueInput();
    activity.findViewById(R.id.tv_uninstall).performClick();
    // An empty selection only shows the toast and starts nothing.
    assertEquals("No apps selected", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }

  @Test
  public void longPressUninstallsThatApp() {
    AppManagerActivity activity = startWithIssueInput();
    // A long press works in both lists and targets the pressed row; Charlie is at position 2 of
    // the installed grid.
    touch(activity.recyclerUnused, 0, true);
    assertEquals("package:com.example.delta", uninstallTarget(shadowOf(activity).getNextStartedActivityForResult()));
    touch(activity.recyclerInstalled, 2, true);
    assertEquals("package:com.example.charlie", uninstallTarget(shadowOf(activity).getNextStartedActivityForResult()));
  }

  @Test
  public void packageRemovedBroadcastDropsTheApp() {
    AppManagerActivity activity = startWithIssueInput();
    // As the system sends it: implicit, with the package in the data.
    for (String removed : new String[] {"com.example.delta", "com.example.alpha"}) {
      app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + removed)));
    }
    idle();
    // Both removals land: Delta's removal empties the unused section and hides its title and
    // description, and Alpha's removal makes Bravo first in the grid.
    assertEquals(0, activity.recyclerUnused.getAdapter().getItemCount());
    assertEquals(View.GONE, activity.tvUnusedAppsTitle.getVisibility());
    assertEquals(View.GONE, activity.tvUnusedAppsDescription.getVisibility());
    assertEquals(2, activity.recyclerInstalled.getAdapter().getItemCount());
    assertEquals("Bravo", text(row(activity.recyclerInstalled, 0), R.id.tv_app_name));
  }

  @Test
  public void sevenDayEdge() {
    // One minute past seven days counts as unused, and one minute short of seven days stays among
    // the installed apps.
    install("com.example.echo", "Echo", MIN, now - 7 * DAY - MIN);
    install("com.example.foxtrot", "Foxtrot", MIN, now - 7 * DAY + MIN);
    AppManagerActivity activity = start();
    assertEquals(1, activity.recyclerUnused.getAdapter().getItemCount());
    assertEquals("Echo", text(row(activity.recyclerUnused, 0), R.id.tv_app_name));
    assertEquals(1, activity.recyclerInstalled.getAdapter().getItemCount());
    assertEquals("Foxtrot", text(row(activity.recyclerInstalled, 0), R.id.tv_app_name));
  }
}
