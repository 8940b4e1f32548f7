/*
 * Robolectric tests of the usage analyzer screen, fed by UsageInput's installed apps, each with a
 * usage time and a last-used time. Each test installs its input, starts the activity and gives the
 * main looper 100 ms so the loaded list reaches the RecyclerView. Rows are read back as one
 * pipe-joined string of name, time used, share of a day and bar progress. The tests pin the
 * 30-minute cut-off, the share-of-day arithmetic and its cap, the tap that opens the system
 * app-details page, and the hand-off to the finish screen when there is no usage data.
 */
package com.ge.mobile.booster.pro.activity.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ge.mobile.booster.pro.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyzerActivityTest extends UsageInput {
  /**
   * Alpha and Bravo are above the half-hour cut-off, Charlie at 10 minutes is below it, and Delta
   * has no usage at all.
   */
  void installIssueInput() {
    install("com.example.alpha", "Alpha", 2 * HOUR, now - HOUR);
    install("com.example.bravo", "Bravo", 40 * MIN, now - HOUR);
    install("com.example.charlie", "Charlie", 10 * MIN, now - HOUR);
    install("com.example.delta", "Delta", 0, now - 20 * DAY);
  }

  AnalyzerActivity start() {
    AnalyzerActivity activity = Robolectric.buildActivity(AnalyzerActivity.class,
        new Intent(app, AnalyzerActivity.class)).setup().get();
    // 100 ms of looper time is enough for the loading animation to hide and the adapter to fill,
    // as the first test asserts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    return activity;
  }

  static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /** Row: app name, time used, share of a day, bar. */
  static String row(RecyclerView list, int position) {
    // findViewHolderForAdapterPosition returns null for positions that are not laid out, so this
    // only reads rows that are on screen.
    View row = list.findViewHolderForAdapterPosition(position).itemView;
    return text(row, R.id.tv_app_name) + "|" + text(row, R.id.tv_last_used_value) + "|"
        + text(row, R.id.tv_battery_percentage_value) + "|"
        + ((ProgressBar) row.findViewById(R.id.progress_bar)).getProgress();
  }

  @Test
  public void listsAppsUsedAtLeastHalfAnHour() {
    installIssueInput();
    AnalyzerActivity activity = start();
    assertEquals(View.GONE, activity.lottieLoading.getVisibility());
    assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
    // Two hours of a 24-hour day is 8.33%, shown as 8 % with a bar of 8.
    assertEquals("Alpha|02 Hours 00 Minutes|8 %|8", row(activity.recyclerView, 0));
    // Forty minutes is 2.78% of a day and shows as 3, so the share is rounded rather than
    // truncated.
    assertEquals("Bravo|00 Hours 40 Minutes|3 %|3", row(activity.recyclerView, 1));
  }

  @Test
  public void tappingRowOpensAppDetailsSettings() {
    installIssueInput();
    AnalyzerActivity activity = start();
    View row = activity.recyclerView.findViewHolderForAdapterPosition(1).itemView;
    // Tapping at the centre of Bravo's row lets RecyclerView's touch handling see a click on
    // position 1.
    float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

    Intent details = shadowOf(activity).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
    // The package is carried as a package: URI in the intent data.
    assertEquals("package:com.example.bravo", details.getDataString());
  }

  @Test
  public void noUsageStatsOpensFinishScreen() {
    // With no install call the usage source is empty, so the screen starts the finish activity and
    // closes itself.
    AnalyzerActivity activity = start();
    assertEquals(PhoneBoosterFinishActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void thirtyMinuteAndFullDayEdges() {
    install("com.example.echo", "Echo", 30 * MIN, now);
    // Foxtrot sits just below 30 minutes and is left out, while Echo at exactly 30 minutes is
    // kept, so the cut-off is inclusive.
    install("com.example.foxtrot", "Foxtrot", 30 * MIN - 1, now);
    install("com.example.golf", "Golf", 25 * HOUR, now);
    AnalyzerActivity activity = start();
    assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
    assertEquals("Echo|00 Hours 30 Minutes|2 %|2", row(activity.recyclerView, 0));
    // Twenty-five hours would be 104% of a day; instead the text shows 99.99% and the bar is
    // capped at 100.
    assertEquals("Golf|25 Hours 00 Minutes|99.99%|100", row(activity.recyclerView, 1));
  }
}
