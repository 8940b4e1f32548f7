/*
 * Builds a list of device facts and sensor availability and shows it in a RecyclerView. onCreate
 * binds the views and sets up the toolbar with a back arrow. It then appends rows for brand,
 * model, CPU count, OS name and release, screen resolution and density, followed by one yes-or-no
 * row per sensor and one for multi-touch. The CPU count comes from parsing /proc/cpuinfo, and the
 * OS name from a chain of SDK level thresholds. The back key and the home arrow both finish with
 * the same fade.
 */
package com.ge.mobile.booster.pro.activity.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.adapter.DeviceInfoAdapter;
import com.ge.mobile.booster.pro.model.ResultItem;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.FontLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class DeviceInformationActivity extends AppCompatActivity {

    static final String logTag = "DeviceInformationActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    List<ResultItem> items;
    DeviceInfoAdapter adapter;

    /**
     * Returns height first, then width, in pixels from the default display's metrics. A portrait
     * screen 1080 wide gives "1920 x 1080". The metrics follow the current orientation, so the two
     * numbers swap when the device is rotated.
     */
    public static String getScreenResolution(Context context) {
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new android.util.DisplayMetrics();
        display.getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        return height + " x " + width;
    }

    /**
     * Maps the density factor to a bucket name using inclusive upper bounds. 1.5 gives "hdpi", and
     * 2.625 gives "xxhdpi" because it exceeds 2 but not 3. Anything above 4 gives "undefined".
     */
    public static String getScreenDensity(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0.75) {
            return "ldpi";
        } else if (density <= 1) {
            return "mdpi";
        } else if (density <= 1.5) {
            return "hdpi";
        } else if (density <= 2){
            return "xhdpi";
        } else if (density <= 3) {
            return "xxhdpi";
        }else if (density <= 4) {
            return "xxxhdpi";
        } else {
            return "undefined";
        }
    }

    /**
     * Each branch compares SDK_INT with the last API level of one release name, in ascending
     * order, and the first bound not exceeded wins. Level 23 passes the LOLLIPOP_MR1 test (22) and
     * stops at M. Every level above O_MR1 falls through to "Android P".
     */
    private String getAndroidVersionName() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT) {
            return "Donut";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            return "Eclair";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            return "Froyo";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return "Gingerbread";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return "Honeycomb";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return "Ice Cream Sandwich";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return "Jelly Bean";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            return "Kitkat";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return "Lollipop";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return "Marshmallow";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return "Nougat";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            return "Oreo";
        } else {
            return "Android P";
        }
    }

    /**
     * Reads /proc/cpuinfo line by line into a map, splitting each line at ": " and keeping the
     * first two pieces. Lines without that separator, such as blank ones, are skipped. Keys repeat
     * once per core, so later lines overwrite earlier ones and only the last core's values remain.
     * On any exception the message is logged if there is one, and the map built so far, possibly
     * empty, is returned.
     */
    public Map<String, String> readCpuInfo() {
        Map<String, String> result = new HashMap<>();

        try (Scanner s = new Scanner(new File("/proc/cpuinfo"))) {
            while (s.hasNextLine()) {
                String[] vals = s.nextLine().split(": ");
                // Trimming strips the whitespace around the separator, so "processor\t: 3" yields
                // key "processor" and value "3". Text after a second ": " on the same line is
                // dropped.
                if (vals.length > 1) result.put(vals[0].trim(), vals[1].trim());
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                AppUtils.logOnce(logTag, "Exception: " + e.getMessage().toString());
            }
        }

        return result;
    }

    /**
     * Turns the last zero-based processor index into a count: "processor: 7" gives "8". Without
     * that line the count is the runtime's.
     */
    public String getCpuCount() {
        Map<String, String> cpuInfo = readCpuInfo();
        // The fallback is kept as a zero-based index like the cpuinfo value, so the single +1 on
        // return fits both sources. Eight available processors become 7 here and "8" again on
        // return.
        int cpuCount = Runtime.getRuntime().availableProcessors() - 1;
        for (String key : cpuInfo.keySet()) {
            if (key.equals("processor")) {
                // The value must be an integer. parseInt throws on anything else, and nothing in
                // this method catches it.
                cpuCount = Integer.parseInt(cpuInfo.get(key));
            }
        }

        AppUtils.logOnce("TAG", "no. of processor: " + cpuCount);
        return String.valueOf(cpuCount + 1);
    }

    @Override
    public void onBackPressed() {
        // Calling overridePendingTransition right after finish sets the fade used for this exit.
        finish();
        overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_information);
        // Binding needs the layout set just above; the bound fields stay null until this runs.
        ButterKnife.bind(this);

        tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));

        mToolbar.setPadding(0, 0, 0, 0);
        // Making the toolbar the action bar is what lets getSupportActionBar return it below. The
        // built-in title is then set empty, and the up arrow uses a custom drawable.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_menu_arrow_left);

        // The adapter is handed the list before any rows exist. Rows are then appended in the
        // sequence below.
        items = new ArrayList<>();
        adapter = new DeviceInfoAdapter(this, items);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // One-argument items hold only a title and serve as the section headings here.
        // Two-argument items pair a label with a text value or, further down, a boolean.
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_title)));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_brand), Build.BRAND));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_model), Build.MODEL));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_no_of_cpu), getCpuCount()));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_os), getAndroidVersionName()));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_android_version), Build.VERSION.RELEASE));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_screen_res), getScreenResolution(this)));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_screen_den), getScreenDensity(this)));

        PackageManager pm = getPackageManager();
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Multi-touch comes from a package manager feature flag, not from a sensor, but it is
        // listed with the sensors.
        boolean multiTouch =
                pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
        // getDefaultSensor returns null when the device lacks that sensor type, so each row below
        // records presence as a non-null check.
        Sensor accelerometerSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor gyroscopeSensor = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        Sensor linearAccelSensor = sm.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        Sensor tempSensor = sm.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        Sensor barometerSensor = sm.getDefaultSensor(Sensor.TYPE_PRESSURE);
        Sensor lightSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
        Sensor humiditySensor = sm.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
        Sensor gravitySensor = sm.getDefaultSensor(Sensor.TYPE_GRAVITY);
        Sensor proximitySensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        Sensor magneticSensor = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_title_sensors)));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_accelerometer), accelerometerSensor != null));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_gravity), gravitySensor != null));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_gyro), gyroscopeSensor != null));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_humidity), humiditySensor != null));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_light), lightSensor != null));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_linear_acceleration), linearAccelSensor != null));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_magnetic), magneticSensor != null));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_touch), multiTouch));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_pressure), barometerSensor != null));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_proximity), proximitySensor != null));
        items.add(new ResultItem(getResources().getString(R.string.activity_device_information_temp), tempSensor != null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen with the same fade as the back key. The event
        // is still passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
