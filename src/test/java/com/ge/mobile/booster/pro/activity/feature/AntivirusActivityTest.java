/*
 * Robolectric tests of the antivirus scan screen. Apps are registered in the shadow package
 * manager with a label, system flag and signature. The screen's AsyncTasks are routed to an
 * executor chosen by each test, so the test decides when the tasks run, or whether they run at
 * all. After the tasks run, rows appear in the suspicious, similar and safe lists, one per 100 ms
 * of looper time. The screen then switches to its complete state and stores the scan time, which
 * BoostHelper reads for Home's status line. Other tests cover uninstall taps, the package-removed
 * broadcast, results fed directly through onAppsLoaded and onMetadataLoaded, and closing the
 * screen.
 */
package com.ge.mobile.booster.pro.activity.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.model.AppUsageItem;
import com.ge.mobile.booster.pro.model.ScanMetadata;
import com.ge.mobile.booster.pro.util.BoostHelper;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
public class AntivirusActivityTest {

  /**
   * The scan is expected to place this package in the suspicious list; the package below is
   * expected in the similar list.
   */
  private static final String SUSPICIOUS = "com.example.suspect.flashlight";
  private static final String DUPLICATE = "com.example.copy.booster";

  /**
   * Registers a package with the given label, ApplicationInfo flags and a single hex-string
   * signature, plus a launcher activity when a label is given.
   */
  private static void install(String pkg, String label, int flags, String signature) {
    Context context = RuntimeEnvironment.getApplication();
    ShadowPackageManager spm = shadowOf(context.getPackageManager());
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.nonLocalizedLabel = label;
    info.applicationInfo.flags = flags;
    info.signatures = new Signature[] {new Signature(signature)};
    spm.installPackage(info);
    // A null label installs the package without a MAIN/LAUNCHER activity, so it exists in the
    // package manager but has no launcher entry.
    if (label == null) return;
    ComponentName main = new ComponentName(pkg, pkg + ".Main");
    ActivityInfo activity = spm.addActivityIfNotPresent(main);
    // Points the activity's applicationInfo at the package's own, so the label and flags read
    // through a resolved launcher activity match the ones set above.
    activity.applicationInfo = info.applicationInfo;
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    spm.addIntentFilterForActivity(main, filter);
  }

  private static int count(RecyclerView list) {
    return list.getAdapter().getItemCount();
  }

  private static int rows(AntivirusActivity a) {
    // Total rows across the three lists; firstRow polls until this is no longer zero.
    return count(a.recyclerViewSuspicious) + count(a.recyclerViewSimilar) + count(a.recyclerViewSafe);
  }

  /** Starts the screen as Home does; its tasks run on the given executor. */
  private static AntivirusActivity start(Executor tasks) {
    // Every AsyncTask started from here on goes to this executor instead of Robolectric's, so a
    // no-op executor keeps the scan from ever running.
    ShadowPausedAsyncTask.overrideExecutor(tasks);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AntivirusActivity.class);
    return Robolectric.buildActivity(AntivirusActivity.class, intent).setup().get();
  }

  /** Waits (polling the main looper, no sleep) for the list thread's first tick. */
  private static AntivirusActivity firstRow(AntivirusActivity a) {
    ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
    // Up to 100 rounds, each waiting up to 100 ms for posted work and then running what is due.
    // The loop stops as soon as any list has a row; if none appears it still returns, and the
    // caller's assertions fail.
    for (int n = 0; n < 100 && rows(a) == 0; n++) {
      looper.poll(100);
      looper.idle();
    }
    return a;
  }

  /** The screen's two tasks run once it is up; returns at the first row. */
  private static AntivirusActivity scan() {
    List<Runnable> tasks = new ArrayList<>();
    // Tasks are only collected while the activity is set up, and they run after setup returns, so
    // both are queued before either one executes.
    AntivirusActivity a = start(tasks::add);
    // The tasks run synchronously on the test thread; their results go through the main looper,
    // which firstRow then drains.
    for (Runnable task : tasks) task.run();
    return firstRow(a);
  }

  private static void installFourApps() {
    // Only the three non-system apps with launcher entries end up in the lists. The tests expect 3
    // rows, so Clock is left out even though it is launchable, because it carries the system flag.
    install("android", null, ApplicationInfo.FLAG_SYSTEM, "a1");
    install(SUSPICIOUS, "Flashlight", 0, "b2");
    install(DUPLICATE, "Booster Copy", 0, "b2");
    install("com.example.notes", "Notes", 0, "c3");
    install("com.example.clock", "Clock", ApplicationInfo.FLAG_SYSTEM, "c3");
  }

  private static void tap(RecyclerView list) {
    // Taps the first child, which is the first visible row; each list in these tests holds at most
    // one row.
    View row = list.getChildAt(0);
    float x = row.getLeft() + row.getWidth() / 2f;
    float y = row.getTop() + row.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test
  public void scanFillsThreeListsOneRowEvery100msThenStoresScanTime() {
    installFourApps();
    AntivirusActivity a = scan();
    // Sorted by label: "Booster Copy" (similar) comes first, its section with it.
    assertEquals(1, rows(a));
    assertEquals(1, count(a.recyclerViewSimilar));
    assertEquals(View.VISIBLE, a.tvSimilarAppsTitle.getVisibility());
    assertEquals(View.GONE, a.tvSuspiciousAppsTitle.getVisibility());
    // One further 100 ms tick adds Flashlight to suspicious, while the safe section is still
    // hidden.
    idle(100);
    assertEquals(1, count(a.recyclerViewSuspicious));
    assertEquals(View.VISIBLE, a.tvSuspiciousAppsDescription.getVisibility());
    assertEquals(View.GONE, a.tvSafeAppsTitle.getVisibility());
    // The next tick adds Notes, and the safe title appears with it.
    idle(100);
    assertEquals(1, count(a.recyclerViewSafe));
    assertEquals(View.VISIBLE, a.tvSafeAppsTitle.getVisibility());
    assertEquals(3, rows(a));
    // All three rows are in, but the scan has not finished: the loading text and the unplayed
    // completion animation remain, and no scan time is stored yet.
    assertEquals(a.getString(R.string.layout_antivirus_scanning), a.tvLoading.getText().toString());
    assertEquals(0f, a.lottieComplete.getProgress(), 0f);
    assertEquals(a.getString(R.string.activity_antivirus_not_scanned),
        BoostHelper.updateAntivirusStatus(a, new TextView(a)));

    // The next tick adds no row and switches the screen to its complete state.
    idle(100);
    assertEquals(3, rows(a));
    assertEquals("Notes", a.safeApps.get(0).getLabel().toString());
    assertEquals(a.getString(R.string.activity_antivirus_complete), a.tvLoading.getText().toString());
    assertEquals(View.GONE, a.lottieLoading.getVisibility());
    assertEquals(View.VISIBLE, a.lottieComplete.getVisibility());
    // A further second lets the completion animation play to its end.
    idle(1000);
    assertEquals(1f, a.lottieComplete.getProgress(), 0f);
    // Home's antivirus line reads the stored time.
    assertEquals(a.getString(R.string.activity_antivirus_recently_scanned),
        BoostHelper.updateAntivirusStatus(a, new TextView(a)));
    // The ad stand-in loads nothing, so its container stays hidden.
    assertEquals(View.GONE, a.containerAdView.getVisibility());
  }

  @Test
  public void tapUninstallsAndRemovedBroadcastEmptiesSection() {
    installFourApps();
    AntivirusActivity a = scan();
    // 300 ms of looper time shows all three rows before any tap.
    idle(300);
    tap(a.recyclerViewSimilar);
    ShadowActivity.IntentForResult uninstall = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
    // The uninstall targets the tapped row's package through a package: URI and is started for a
    // result.
    assertEquals("package:" + DUPLICATE, uninstall.intent.getDataString());
    tap(a.recyclerViewSuspicious);
    assertEquals("package:" + SUSPICIOUS,
        shadowOf(a).getNextStartedActivityForResult().intent.getDataString());
    tap(a.recyclerViewSafe);
    // Tapping a safe row starts nothing.
    assertNull(shadowOf(a).getNextStartedActivityForResult());

    // The system's broadcast reaches the PackageRemovedReceiver the screen registers.
    RuntimeEnvironment.getApplication().sendBroadcast(
        new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + DUPLICATE)));
    // idleFor with zero runs only work that is already due, which is enough for the receiver's
    // update to land.
    idle(0);
    // Only the removed package's row leaves. The emptied section hides its title and description,
    // and the other sections keep theirs.
    assertEquals(0, count(a.recyclerViewSimilar));
    assertEquals(View.GONE, a.tvSimilarAppsTitle.getVisibility());
    assertEquals(View.GONE, a.tvSimilarAppsDescription.getVisibility());
    assertEquals(1, count(a.recyclerViewSuspicious));
    assertEquals(View.VISIBLE, a.tvSuspiciousAppsTitle.getVisibility());
    assertEquals(1, count(a.recyclerViewSafe));
  }

  @Test
  public void appInBothMetadataListsIsSuspiciousOnly() {
    // A no-op executor keeps the real tasks from running, so the test supplies both results
    // itself.
    AntivirusActivity a = start(task -> { });
    a.onAppsLoaded(new ArrayList<>(Arrays.asList(new AppUsageItem(SUSPICIOUS, "Flashlight"))));
    // The metadata JSON names the same package under both duplicate and suspicious, and Gson reads
    // it into ScanMetadata.
    a.onMetadataLoaded(new Gson().fromJson("{\"data\":{\"duplicate\":[{\"bundle_name\":\""
        + SUSPICIOUS + "\"}],\"suspicious\":[{\"bundle_name\":\"" + SUSPICIOUS + "\"}]}}",
        ScanMetadata.class));
    firstRow(a);
    idle(50);
    // The package lands only in suspicious, never in both lists, and its row shows the suspicious
    // icon.
    assertEquals(1, count(a.recyclerViewSuspicious));
    assertEquals(0, count(a.recyclerViewSimilar));
    assertEquals(View.GONE, a.tvSimilarAppsTitle.getVisibility());
    ImageView type = a.recyclerViewSuspicious.getChildAt(0).findViewById(R.id.iv_type);
    assertEquals(R.drawable.ic_av_suspicious, shadowOf(type.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void backAndToolbarArrowCloseTheScreen() {
    AntivirusActivity a = start(task -> { });
    a.onBackPressed();
    assertTrue(a.isFinishing());

    AntivirusActivity b = start(task -> { });
    // The toolbar's navigation arrow is an ImageButton child, so clicking each ImageButton found
    // triggers the up action.
    for (int i = 0; i < b.mToolbar.getChildCount(); i++) {
      if (b.mToolbar.getChildAt(i) instanceof ImageButton) b.mToolbar.getChildAt(i).performClick();
    }
    assertTrue(b.isFinishing());
  }
}
