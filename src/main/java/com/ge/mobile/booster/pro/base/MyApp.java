/*
 * Sets up process-wide state when the application is created and exposes it through the static
 * getInstance accessor. onCreate stores the instance, builds the preference store, initialises
 * mobile ads, registers for process lifecycle events and starts the two background services, each
 * only if it is not already running. It then snapshots storage and memory stats and refreshes them
 * every 5 seconds on a self-reposting Handler, pushing each snapshot to the single registered
 * listener. It also creates a shared TextToSpeech engine whose language, pitch and rate are set in
 * the onInit callback.
 */
package com.ge.mobile.booster.pro.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.multidex.MultiDexApplication;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.callback.ItemSelectListener;
import com.ge.mobile.booster.pro.model.ArcConfig;
import com.ge.mobile.booster.pro.model.MemoryUsage;
import com.ge.mobile.booster.pro.model.StorageInfo;
import com.ge.mobile.booster.pro.service.AppLockerService;
import com.ge.mobile.booster.pro.service.PhoneWakeService;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.DeviceStats;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class MyApp extends MultiDexApplication implements LifecycleObserver, TextToSpeech.OnInitListener {

    private static final String TAG = MyApp.class.getSimpleName();
    /**
     * Null until onCreate runs; receivers and services read prefs and battery info through
     * getInstance, so they depend on this assignment.
     */
    private static MyApp instance;
    /**
     * Starts true and is flipped by the process-level ON_START and ON_STOP callbacks below.
     */
    boolean inBackground = true;
    /**
     * Holds at most one listener; each setListener call replaces the previous one, and the
     * 5-second refresh loop reads it on every tick.
     */
    ItemSelectListener listener;
    String startVersion;
    private PreferenceStore prefs;
    private StorageInfo storageInfo;
    private MemoryUsage memoryUsage;
    private ArcConfig batteryInfo;
    /**
     * Static and null until the end of onCreate, so speak must not be called before the
     * application is created.
     */
    private static TextToSpeech tts;

    public synchronized static MyApp getInstance() {
        return instance;
    }

    /**
     * QUEUE_FLUSH drops any utterance that is playing or queued and speaks this text at once.
     */
    public static void speak(String text) {
        getTts().speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public static TextToSpeech getTts() {
        return tts;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppInBackground() {
        AppUtils.logOnce(TAG, "Lifecycle.Event.ON_STOP");
        inBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppInForeground() {
        AppUtils.logOnce(TAG, "Lifecycle.Event.ON_START");
        inBackground = false;
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = null;
        this.listener = listener;
    }


    public PreferenceStore getPrefs() {
        return prefs;
    }

    public StorageInfo getStorageInfo() {
        return storageInfo;
    }

    public MemoryUsage getMemoryUsage() {
        return memoryUsage;
    }

    public ArcConfig getBatteryInfo() {
        return batteryInfo;
    }

    /**
     * Each service is checked and started independently, so one being already running does not
     * stop the other from starting. From Android O onward a background start must use
     * startForegroundService, and the started service then has to call startForeground within the
     * system's time limit.
     */
    public void startServices() {
        if (!AppUtils.isServiceRunning(PhoneWakeService.class, instance)) {
            AppUtils.logOnce(TAG, "phone wake service started");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(getApplicationContext(), PhoneWakeService.class));
            } else {
                startService(new Intent(getApplicationContext(), PhoneWakeService.class));
            }
        } else
            AppUtils.logOnce(TAG, "phone wake service already running");

        if (!AppUtils.isServiceRunning(AppLockerService.class, instance)) {
            AppUtils.logOnce(TAG, "app lock service started");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(getApplicationContext(), AppLockerService.class));
            } else {
                startService(new Intent(getApplicationContext(), AppLockerService.class));
            }
        } else
            AppUtils.logOnce(TAG, "app lock service already running");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the preference store and startServices both use instance.
        instance = this;
        prefs = new PreferenceStore(instance);

        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        // ProcessLifecycleOwner reports the whole process going to foreground or background, not
        // single activities, to the annotated methods above.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        startServices();

        // On first run this also persists the default start version of "10".
        startVersion = getPrefs().getStartVersion();
        storageInfo = DeviceStats.getStorageInfo();
        memoryUsage = DeviceStats.getMemoryUsage(this);
        // Begins empty; BatteryReceiver writes level and temperature into it on each battery
        // broadcast.
        batteryInfo = new ArcConfig();

        // Refresh storage and memory stats every 5 seconds and notify the listener
        final Handler handler = new Handler();
        // The no-argument Handler binds to the main looper here, so the runnable runs on the main
        // thread and, by reposting itself, keeps running for the life of the process.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                storageInfo = DeviceStats.getStorageInfo();
                memoryUsage = DeviceStats.getMemoryUsage(instance);

                // With no listener the snapshots are still refreshed, so getStorageInfo and
                // getMemoryUsage stay current.
                if (listener != null) {
                    listener.onStorageUpdated(storageInfo);
                    listener.onMemoryUpdated(memoryUsage);
                }

                handler.postDelayed(this, 5000);
            }
        }, 5000);

        // Engine creation is asynchronous; onInit below receives the result later.
        tts = new TextToSpeech(this, this);

    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);

            // Missing data or an unsupported locale leaves pitch and rate at the engine defaults.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                AppUtils.logOnce(TAG, "Language is not supported");
            } else {
                getTts().setPitch(1);
                getTts().setSpeechRate(1);
            }

        } else {
            AppUtils.logOnce(TAG, "Initialization Failed");
        }

    }
}
