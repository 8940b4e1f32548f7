/*
 * Robolectric tests for the device information screen. The first test sets a tall xhdpi screen and
 * two sensors, then reads every row of the list back as text and compares it with the expected
 * device facts and sensor support. The second test checks that both the back key and the up arrow
 * finish the screen with a fade. The third test checks that each density bucket reaches up to its
 * bound. The row helper turns header rows, value rows and sensor rows into one string form.
 */
package com.ge.mobile.booster.pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ge.mobile.booster.pro.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class DeviceInformationActivityTest {

  /**
   * Header rows have a title and give just its text; info rows give "name=value"; sensor rows give
   * "name=yes", "no" or "?" depending on which drawable resource the support icon was made from.
   */
  private static String row(View view) {
    TextView title = view.findViewById(R.id.tv_title);
    if (title != null) {
      return title.getText().toString();
    }
    String name = ((TextView) view.findViewById(R.id.tv_info_name)).getText() + "=";
    TextView value = view.findViewById(R.id.tv_info_value);
    if (value != null) {
      return name + value.getText();
    }
    // Robolectric records the resource id a drawable was loaded from, which tells the two support
    // icons apart.
    int icon = shadowOf(((ImageView) view.findViewById(R.id.iv_is_supported)).getDrawable())
        .getCreatedFromResId();
    return name + (icon == R.drawable.ic_sensor_supported ? "yes"
        : icon == R.drawable.ic_sensor_not_supported ? "no" : "?");
  }

  @Test
  @Config(qualifiers = "w360dp-h1400dp-xhdpi")
  public void listsDeviceFactsAndSensors() throws Exception {
    SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.SENSOR_SERVICE);
    // Only these two sensors are added, so the accelerometer and light rows expect "yes" and every
    // other sensor row expects "no".
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    // The CPU count is the last "processor" index of this machine's /proc/cpuinfo plus one.
    String lastProcessor = "";
    // The expected count is worked out from the same file at test time, so it holds on whatever
    // machine runs the test.
    for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
      if (line.startsWith("processor")) {
        lastProcessor = line.substring(line.indexOf(':') + 1).trim();
      }
    }

    DeviceInformationActivity activity =
        Robolectric.buildActivity(DeviceInformationActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = activity.recyclerView;
    List<String> rows = new ArrayList<>();
    // Only laid-out children are read, which is why the screen above is made tall enough to hold
    // every row.
    for (int i = 0; i < list.getChildCount(); i++) {
      rows.add(row(list.getChildAt(i)));
    }

    assertEquals(Arrays.asList("Device", "Brand=" + Build.BRAND, "Model=" + Build.MODEL,
        "Number of CPU cores=" + (Integer.parseInt(lastProcessor) + 1),
        "Operating system=Android P", "Android version=" + Build.VERSION.RELEASE,
        "Screen resolution=2800 x 720", "Screen density=xhdpi", "Sensors",
        "Accelerometer=yes", "Gravity=no", "Gyroscope=no", "Humidity=no", "Light=yes",
        "Linear acceleration=no", "Magnetic field=no", "Multi-touch=no", "Pressure=no",
        "Proximity=no", "Temperature=no"), rows);
  }

  @Test
  public void backAndArrowCloseWithFade() {
    DeviceInformationActivity back =
        Robolectric.buildActivity(DeviceInformationActivity.class).setup().get();
    back.onBackPressed();
    DeviceInformationActivity arrow =
        Robolectric.buildActivity(DeviceInformationActivity.class).setup().get();
    // android.R.id.home is the up arrow in the action bar.
    shadowOf(arrow).clickMenuItem(android.R.id.home);
    for (DeviceInformationActivity activity : Arrays.asList(back, arrow)) {
      assertTrue(activity.isFinishing());
      assertEquals(R.anim.activity_transition_fade_in,
          shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }
  }

  @Test
  public void densityBucketsUpToTheirBound() {
    // Each pair is a density and its expected bucket. Each bound is inclusive: 160dpi is still
    // mdpi and 161dpi is hdpi. Anything above 640dpi is "undefined".
    String[][] cases = {{"120dpi", "ldpi"}, {"121dpi", "mdpi"}, {"160dpi", "mdpi"},
        {"161dpi", "hdpi"}, {"240dpi", "hdpi"}, {"241dpi", "xhdpi"}, {"320dpi", "xhdpi"},
        {"321dpi", "xxhdpi"}, {"480dpi", "xxhdpi"}, {"481dpi", "xxxhdpi"},
        {"640dpi", "xxxhdpi"}, {"641dpi", "undefined"}};
    for (String[] c : cases) {
      // Changes the running configuration, so the next read of the application's display metrics
      // sees the new density.
      RuntimeEnvironment.setQualifiers(c[0]);
      // The density goes in the failure message so a failing case names itself.
      assertEquals(c[0], c[1],
          DeviceInformationActivity.getScreenDensity(RuntimeEnvironment.getApplication()));
    }
  }
}
