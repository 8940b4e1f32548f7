/*
 * Checks the home screen's storage and memory gauges and the battery temperature readout against
 * faked device figures. setDevice feeds the StatFs shadow and the ActivityManager shadow. tick
 * lets five seconds of main-looper time pass, enough for the activity's refresh to read those
 * figures, so each check follows a setDevice and then a tick. The battery test depends on
 * PhoneWakeService's receiver to carry ACTION_BATTERY_CHANGED into the app state that HomeActivity
 * shows.
 */
package com.ge.mobile.booster.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.service.PhoneWakeService;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.lzyzsd.circleprogress.CircleProgress;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class HomeGaugesTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);

  private int color(int id) {
    return app.getResources().getColor(id);
  }

  private String text(HomeActivity home, int id) {
    return ((TextView) home.findViewById(id)).getText().toString();
  }

  /** Storage of 100 blocks (of 4096 bytes) with some available, and memory in MB. */
  private void setDevice(int availableBlocks, long totalMb, long availableMb) {
    // Free and available blocks are set equal, so the used share is 100 - availableBlocks percent.
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getAbsolutePath(),
        100, availableBlocks, availableBlocks);
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    // Shifting left by 20 converts MB to bytes: 4096 MB becomes 4,294,967,296.
    info.totalMem = totalMb << 20;
    info.availMem = availableMb << 20;
    shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
  }

  private void tick() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
  }

  @Test
  public void refreshShowsStorageAndUsedMemoryShare() {
    HomeActivity home = controller.setup().get();
    // 25 of 100 blocks free gives 75 % used, 300 KB of 400 KB at 4096 bytes a block. Memory has
    // 1536 of 4096 MB free, so 2560 MB is used: 62.5 % truncates to 62, shown as 2.5GB of 4GB.
    setDevice(25, 4096, 1536);
    tick();
    assertEquals(75, ((CircleProgress) home.findViewById(R.id.progress_bar_device_storage)).getProgress());
    assertEquals("300KB /\n400KB", text(home, R.id.tv_file_storage_val));
    assertEquals(62, ((ArcProgress) home.findViewById(R.id.progress_bar_memory_usage)).getProgress());
    assertEquals("2.5GB/4GB", text(home, R.id.tv_memory_usage));
  }

  @Test
  public void gaugeBands() {
    HomeActivity home = controller.setup().get();
    CircleProgress storage = home.findViewById(R.id.progress_bar_device_storage);
    ArcProgress memory = home.findViewById(R.id.progress_bar_memory_usage);
    // {available blocks, available MB of 100, band}: storage used 74/75/89/90 %, memory used
    // 69/70/85/86 %.
    int[][] cases = {{26, 31, R.color.status_good}, {25, 30, R.color.status_warning},
        {11, 15, R.color.status_warning}, {10, 14, R.color.status_critical}};
    // Each case sets both gauges to a band boundary and expects the same colour id from both.
    for (int[] c : cases) {
      setDevice(c[0], 100, c[1]);
      tick();
      // With 100 total, used percent is simply 100 minus the available figure.
      assertEquals(100 - c[0], storage.getProgress());
      assertEquals(color(c[2]), storage.getFinishedColor());
      assertEquals(100 - c[1], memory.getProgress());
      assertEquals(color(c[2]), memory.getFinishedStrokeColor());
    }
  }

  @Test
  public void batteryBroadcastReachesHomeThroughPhoneWakeService() {
    // Started services are drained until PhoneWakeService appears; creating it registers the
    // battery receiver the activity depends on.
    Intent started;
    do {
      started = shadowOf(app).getNextStartedService();
    } while (!started.getComponent().getClassName().equals(PhoneWakeService.class.getName()));
    Robolectric.buildService(PhoneWakeService.class, started).create();
    HomeActivity home = controller.setup().get();
    TextView temperature = home.findViewById(R.id.tv_battery_temp_val);

    // The temperature extra is in tenths of a degree: 320 is the last good value and 321 the first
    // warning, 450 the last warning and 451 the first critical.
    int[][] cases = {{312, R.color.status_good}, {320, R.color.status_good}, {321, R.color.status_warning},
        {450, R.color.status_warning}, {451, R.color.status_critical}, {460, R.color.status_critical}};
    for (int[] c : cases) {
      app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
          .putExtra(BatteryManager.EXTRA_TEMPERATURE, c[0]).putExtra(BatteryManager.EXTRA_LEVEL, 57));
      shadowOf(Looper.getMainLooper()).idle();
      // The shown value rounds the tenths: 312 is 31.2, shown as 31; 451 is 45.1, shown as 45.
      assertEquals(Math.round(c[0] / 10f) + "  \u2103", temperature.getText().toString());
      assertEquals(color(c[1]), temperature.getCurrentTextColor());
    }
    // The stored info keeps the last broadcast: 460 tenths is 46.0 degrees, and the level is 57.
    assertEquals(46.0f, MyApp.getInstance().getBatteryInfo().getTemperature(), 0.001f);
    assertEquals(57, MyApp.getInstance().getBatteryInfo().getLevel());
  }
}
