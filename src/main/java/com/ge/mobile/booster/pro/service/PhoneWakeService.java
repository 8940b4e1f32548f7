/*
 * Runs as a long-lived service. onCreate moves it to the foreground on Android O and later,
 * registers three broadcast receivers in code and schedules the automatic boost alarm. onDestroy
 * unregisters the same three receivers. The receiver fields are set only in onCreate and read only
 * in onDestroy, so the two must stay paired. onStartCommand does no work of its own.
 */
package com.ge.mobile.booster.pro.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.broadcast.BatteryReceiver;
import com.ge.mobile.booster.pro.broadcast.PowerReceiver;
import com.ge.mobile.booster.pro.broadcast.ScreenReceiver;
import com.ge.mobile.booster.pro.util.BoostHelper;

/**
 * Keeps the battery, power and screen receivers registered, since those broadcasts cannot be
 * received through the manifest, and schedules the hourly automatic boost alarm.
 */
public class PhoneWakeService extends Service
{
    /**
     * The same id names the channel and the notification built in onCreate, so the notification
     * lands in the channel created just before it.
     */
    private static final String channelId = "phone_wake_service_channel";
    private BatteryReceiver batteryReceiver;
    private PowerReceiver powerReceiver;
    private ScreenReceiver screenReceiver;

    @Override
    public IBinder onBind(Intent intent)
    {
        // No binder is offered, so binding to this service gives no interface; it is used by
        // starting it.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Channels exist only from O on, so below O the service skips both the channel and
        // startForeground and runs as a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Id 104 keeps this apart from the other services' foreground notifications.
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            startForeground(104, new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification_boost)
                    .setContentTitle(getString(R.string.app_name))
                    .build());
        }

        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        powerReceiver = new PowerReceiver();
        IntentFilter powerFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerReceiver, powerFilter);

        screenReceiver = new ScreenReceiver();
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, screenFilter);

        // Runs on every creation, so a service recreated by the system schedules the alarm again.
        BoostHelper.scheduleAutomaticBoostAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_STICKY has the system recreate the service after killing it, which reruns onCreate
        // and so registers the receivers again; the intent argument may then be null, and it is
        // not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Each receiver registered in onCreate is unregistered here; a receiver left registered
        // would outlive the service's context.
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(powerReceiver);
        unregisterReceiver(screenReceiver);
    }
}
