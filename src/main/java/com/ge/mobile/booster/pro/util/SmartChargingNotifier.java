/*
 * Posts and cancels the app's charging, battery-full, auto-boost and auto-scan notifications. Each
 * public show method builds its title and message from string resources and wraps a PendingIntent
 * that brings HomeActivity forward. It then hands a fresh builder to one of two private posters,
 * which differ only in auto-cancel. The charging message adds an estimated time to full charge,
 * worked out from the stored charge start time and level read through MyApp. Charging and
 * battery-full share notification id 101, so each replaces the other, while boost and scan use 102
 * and 103.
 */
package com.ge.mobile.booster.pro.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.activity.HomeActivity;
import com.ge.mobile.booster.pro.base.MyApp;

public class SmartChargingNotifier {

    /**
     * Used for system services, string and drawable resources, and building the content intents.
     */
    private Context context;

    public SmartChargingNotifier(Context context){
        this.context = context;
    }

    /**
     * iconResId is a drawable id, and it is also decoded to a bitmap inside the builder chain.
     */
    private void showNotification(NotificationCompat.Builder mBuilder, int iconResId, String title, String text, PendingIntent pendingIntent, final int notificationId,String channelId) {
        // On Android 8.0 and later, registers the channel under channelId first, with the app name
        // and high importance, because a notification posted to an unregistered channel is not
        // shown. In the builder chain, the later setWhen with the current time overrides the
        // earlier setWhen(0L). setAutoCancel(true) removes the notification when it is tapped.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

// This is for the big layout's settings style that appears when user expands the notification
        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        // The full text goes into the expanded style; the collapsed view shows the same text
        // through setContentText.
        textStyle.bigText(text);

        //creating channel for notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getResources().getString(R.string.app_name );
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }


// Notification initializer
        mNotificationManager.notify(notificationId,
                mBuilder
                        .setTicker(title)
                        .setWhen(0L)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentTitle(title)
                        .setContentIntent(pendingIntent)
                        .setStyle(textStyle)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(iconResId)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                        .setContentText(text).setChannelId(channelId)
                        .build());
    }

    /**
     * Same as showNotification except that auto-cancel is off. Tapping opens the app but leaves
     * the notification in place until it is dismissed or cancelled through cancelNotification.
     */
    private void showNotificationWithoutAutoCancel(NotificationCompat.Builder mBuilder, int iconResId, String title, String text, PendingIntent pendingIntent, final int notificationId,String channelId) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

// This is for the big layout's settings style that appears when user expands the notification
        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        textStyle.bigText(text);

        //creating channel for notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getResources().getString(R.string.app_name );
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }


// Notification initializer
        mNotificationManager.notify(notificationId,
                mBuilder
                        .setTicker(title)
                        .setWhen(0L)
                        .setAutoCancel(false)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentTitle(title)
                        .setContentIntent(pendingIntent)
                        .setStyle(textStyle)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(iconResId)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                        .setContentText(text).setChannelId(channelId)
                        .build());
    }

    /**
     * The estimate assumes charging continues at the average rate since the stored start. For
     * example, 30 minutes (1,800,000 ms) from 40% to 50% gives 180,000 ms per percent. With 50
     * percent still to go, that gives 9,000,000 ms, or two and a half hours.
     */
    public void showSmartChargingNotification() {
        String title;
        String message;
        String estimate = " ";

        // Without a stored start time, the estimate stays a single space and the message carries
        // no time.
        if (MyApp.getInstance().getPrefs().contains("last_charge_time_stamp")) {
            long chargeStartTimeStamp = MyApp.getInstance().getPrefs().getLong("last_charge_time_stamp");
            long elapsedTime = System.currentTimeMillis() - chargeStartTimeStamp;
            int percentDifference = MyApp.getInstance().getBatteryInfo().getLevel() - MyApp.getInstance().getPrefs().getInt("last_charge_level_reference");
            int percentBeforeFull = 100 - MyApp.getInstance().getBatteryInfo().getLevel();
            // Float division keeps this from throwing when no percent has been gained. In that
            // case the result goes unused, because the zero branch below shows a dash.
            long timeChargedPerPercent = (long) ((float) elapsedTime / percentDifference);
            long totalTimeUntilFullCharge = percentBeforeFull * timeChargedPerPercent;

            AppUtils.logOnce(AppUtils.TAG, "percentDifference: " + percentDifference);
            AppUtils.logOnce(AppUtils.TAG, "percentBeforeFull: " + percentBeforeFull);
            AppUtils.logOnce(AppUtils.TAG, "timeChargedPerPercent: " + timeChargedPerPercent);
            AppUtils.logOnce(AppUtils.TAG, "totalTimeUntilFullCharge: " + totalTimeUntilFullCharge);

            // A gain of one percent or more gives a formatted time, and a level below the stored
            // reference is reported as an ineffective charger. Zero gain shows a dash.
            if (percentDifference >= 1) {
                estimate = " " + AppUtils.formatShortHoursMinutes(totalTimeUntilFullCharge);
            } else if (percentDifference < 0) {
                estimate = " charger is not effective";
            } else {
                estimate = " - ";
            }
        }

        title = context.getResources().getString(R.string.notification_smart_charging_title) + " - " + MyApp.getInstance().getBatteryInfo().getLevel() + "%";
        message = context.getResources().getString(R.string.notification_smart_charging_message) + estimate;

        // At 100%, the full-battery strings replace the title and the estimate message.
        if (MyApp.getInstance().getBatteryInfo().getLevel() == 100) {
            title = context.getResources().getString(R.string.notification_smart_charging_full_title);
            message = context.getResources().getString(R.string.notification_smart_charging_full_message);
        }

        Intent i = new Intent(context, HomeActivity.class);
        // REORDER_TO_FRONT brings an existing HomeActivity to the top instead of stacking another
        // copy.
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Masking keeps the low 28 bits of the clock, which gives a non-negative int that usually
        // differs between calls, so each PendingIntent gets its own request code. If a matching
        // PendingIntent already exists, FLAG_UPDATE_CURRENT replaces its extras.
        int requestID = (int) (System.currentTimeMillis() & 0xfffffff);
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestID, i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Id 101 is shared with showBatteryFullNotification, so either one replaces whatever the
        // other posted.
        showNotification(builder, R.drawable.ic_notification_battery_charging, title, message, contentIntent, 101,"smart_charging_notification_channel");
    }

    /**
     * Removes a posted notification by the id it was shown with: 101, 102 or 103 in this class.
     */
    public void cancelNotification(int notificationId){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    public void showBatteryFullNotification() {


        // Speaking is optional: any exception from MyApp.speak is caught so the notification below
        // still posts.
        if (MyApp.getInstance().getPrefs().getBoolean("smart_charging_alarm_enabled")) {
            try {
                MyApp.speak("Battery is full. Please unplug your charger.");
            } catch (Exception ex) {
            }
        }



        String title = context.getResources().getString(R.string.notification_smart_charging_full_title);
        String message = context.getResources().getString(R.string.notification_smart_charging_full_message);

        Intent i = new Intent(context, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        int requestID = (int) (System.currentTimeMillis() & 0xfffffff);
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestID, i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        showNotification(builder, R.drawable.ic_notification_battery_charging, title, message, contentIntent, 101,"smart_charging_notification_channel");
    }

    public void showAutoBoostNotification() {

        String title = context.getResources().getString(R.string.notification_auto_boost_title);
        String message = context.getResources().getString(R.string.notification_auto_boost_message);

        Intent i = new Intent(context, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        int requestID = (int) (System.currentTimeMillis() & 0xfffffff);
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestID, i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // Posted without auto-cancel under id 102, on a channel of its own.
        showNotificationWithoutAutoCancel(builder, R.drawable.ic_notification_boost, title, message, contentIntent, 102,"auto_boost_notification_channel");
    }

    public void showAutoScanNotification() {

        String title = context.getResources().getString(R.string.notification_auto_scan_title);
        String message = context.getResources().getString(R.string.notification_auto_scan_message);

        Intent i = new Intent(context, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        int requestID = (int) (System.currentTimeMillis() & 0xfffffff);
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestID, i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // Posted without auto-cancel under id 103, on a channel of its own.
        showNotificationWithoutAutoCancel(builder, R.drawable.ic_notification_scan, title, message, contentIntent, 103,"auto_scan_notification_channel" );
    }

}
