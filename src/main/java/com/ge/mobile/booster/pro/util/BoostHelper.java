/*
 * Runs the app's scheduled and charging features and keeps app-locker lists, all through the
 * app-wide preferences reached by MyApp.getInstance().getPrefs(). scheduleAutomaticBoostAlarm
 * registers an hourly repeating broadcast to AlarmReceiver. runAutomaticBoost and runAutomaticScan
 * receive the current hour from their caller and decide from it whether to act. Locked and
 * unlocked package lists are stored as Gson JSON string arrays. Each change reads the whole list,
 * edits it and writes it back. Boost and antivirus-scan times are stored as epoch milliseconds and
 * later turned into status text and colors for a TextView.
 */
package com.ge.mobile.booster.pro.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.broadcast.AlarmReceiver;
import com.ge.mobile.booster.pro.config.AppConfig;
import com.ge.mobile.booster.pro.model.ProcessInfo;
import com.ge.mobile.booster.pro.task.RunningAppsTask;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BoostHelper {
    static final String TAG = "i";

    /**
     * Does nothing unless prefs say the device is charging. When the smart_charging_enabled key is
     * missing, it stores false and returns, so the feature starts switched off. When the feature
     * is enabled, a battery level of exactly 100 shows the battery-full notification, and any
     * other level shows the smart-charging one.
     */
    public static void runSmartCharging(Context context) {
        if (!MyApp.getInstance().getPrefs().getBoolean("is_charging"))
            return;
        if (!MyApp.getInstance().getPrefs().contains("smart_charging_enabled")) {
            MyApp.getInstance().getPrefs().putBoolean("smart_charging_enabled", false);
            return;
        }
        if (MyApp.getInstance().getPrefs().getBoolean("smart_charging_enabled")) {
            if (MyApp.getInstance().getBatteryInfo().getLevel() == 100) {
                SmartChargingNotifier notifier = new SmartChargingNotifier(context);
                notifier.showBatteryFullNotification();
            } else {
                SmartChargingNotifier notifier = new SmartChargingNotifier(context);
                notifier.showSmartChargingNotification();
            }
        }
    }

    /**
     * Schedule 1 runs on every call, and schedule 2 only when currentHour is a multiple of 12,
     * such as 0 or 12. Schedule 3 runs only at hour 12, and any other stored value returns at
     * once. The enabled flag is checked only after the schedule test passes.
     */
    public static void runAutomaticBoost(final Context context, int currentHour) {
        int selectedSchedule = MyApp.getInstance().getPrefs().getInt("automatic_boost_schedule");
        switch (selectedSchedule) {
            case 1: // every hour
                break;
            case 2: // every 12 hours
                if (currentHour % 12 != 0)
                    return;
                break;
            case 3: // once a day
                if (currentHour != 12)
                    return;
                break;
            default:
                return;
        }
        if (!MyApp.getInstance().getPrefs().getBoolean("automatic_boost_enabled"))
            return;

        // The running-app list loads on the thread-pool executor. The callback kills background
        // processes for each listed package, logs and skips any package that throws, and then
        // posts the auto-boost notification. Exceptions thrown while starting the task are caught
        // and ignored.
        try {
            new RunningAppsTask(context, new RunningAppsTask.RunningAppsCallback() {
                @Override
                public void onAppsLoaded(List<ProcessInfo> list, long availableRAMBeforeCleaning) {
                    android.app.ActivityManager am =
                            (android.app.ActivityManager) context.getApplicationContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);

                    for (ProcessInfo pi : list) {
                        try {
                            AppUtils.logOnce(TAG, "process: " + pi.getPackageName());

                            am.killBackgroundProcesses(pi.getPackageName());
                        } catch (Exception e) {
                            if (e.getMessage() != null)
                                AppUtils.logOnce(TAG, "Exception: " + e.getMessage().toString());
                        }
                    }

                    SmartChargingNotifier notifier = new SmartChargingNotifier(context);
                    notifier.showAutoBoostNotification();
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a plain-text send intent and queries which activities can handle it. It keeps the
     * last match whose package ends in ".gm" or whose class name contains "gmail", and aims the
     * intent straight at that match. With no such match, the system resolves the intent itself.
     */
    public static void sendSupportEmail(Context context, Activity activity) {
        String emailId = "support@mail.example";

        String [] recipients = new String[] { emailId };
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");

        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        ResolveInfo gmailResolveInfo = null;
        for (ResolveInfo resInfo : resolveInfo) {
            if (resInfo.activityInfo.packageName.endsWith(".gm") || resInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                gmailResolveInfo = resInfo;
            }
        }
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT,"Phone Booster Pro Support");
        if(gmailResolveInfo != null){
            intent.setClassName(gmailResolveInfo.activityInfo.packageName, gmailResolveInfo.activityInfo.name);
        }

        // With no handler at all, startActivity throws ActivityNotFoundException. The catch logs
        // it and shows a toast through AppUtils.showToast, which needs context to be an Activity.
        try {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        } catch (ActivityNotFoundException e) {
            // no email app is installed
            if (e.getMessage() != null)
                AppUtils.logOnce(TAG, "android.content.ActivityNotFoundException: " + e.getMessage().toString());
            AppUtils.showToast(context, "There is no email client installed.", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Adds the package only once. A missing stored list starts out empty, and a package already in
     * the list leaves storage untouched.
     */
    public static void lockApp(String packageName) {
        List<String> lockedApps = getLockedApps();
        if (lockedApps == null)
            lockedApps = new ArrayList<>();

        if (lockedApps.contains(packageName))
            return;

        lockedApps.add(packageName);
        saveLockedApps(lockedApps);
    }

    /**
     * Replaces the whole stored list with the given list serialized as a JSON array, such as
     * ["a.b","c.d"].
     */
    public static void saveLockedApps(List<String> appsList) {
        Gson gson = new Gson();
        String json = gson.toJson(appsList);

        MyApp.getInstance().getPrefs().putString("app_locker_locked_apps_list", json);
    }

    /**
     * Whole days since the last scan come from integer division by 86,400,000 ms, so Math.round
     * has no fraction left to round. For example, 2.9 days gives 2 and the plural text in the
     * critical color, and 1.5 days gives 1 and the singular text. Under 24 hours, or a negative
     * gap from a clock set back, gives the recently-scanned text in the good color. With no stored
     * time, the not-scanned text appears. The text is both set on the view and returned.
     */
    public static String updateAntivirusStatus(Context context, TextView textView) {
        String antivirusStatus;
        if (MyApp.getInstance().getPrefs().contains("last_antivirus_scan.1.2.1")) {
            Date currentDate = Calendar.getInstance().getTime();
            long currentMills = currentDate.getTime();
            long lastAntivirusScanMills = MyApp.getInstance().getPrefs().getLong("last_antivirus_scan.1.2.1");

            long milliSeconds = currentMills - lastAntivirusScanMills;
            long days = milliSeconds / (24 * 60 * 60 * 1000);

            days = Math.round(days);
            if (days > 1) {
                textView.setTextColor(context.getResources().getColor(R.color.status_critical));
                antivirusStatus = context.getResources().getString(R.string.activity_antivirus_scanned_prefix) + " "
                        + days + " "
                        + context.getResources().getString(R.string.activity_antivirus_scanned_suffix);
            } else if (days == 1) {
                textView.setTextColor(context.getResources().getColor(R.color.status_critical));
                antivirusStatus = context.getResources().getString(R.string.activity_antivirus_scanned_prefix) + " "
                        + days + " "
                        + context.getResources().getString(R.string.activity_antivirus_scanned_suffix_singular);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.status_good));
                antivirusStatus = context.getResources().getString(R.string.activity_antivirus_recently_scanned);
            }
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.status_critical));
            antivirusStatus = context.getResources().getString(R.string.activity_antivirus_not_scanned);
        }

        textView.setText(antivirusStatus);

        return antivirusStatus;
    }

    /**
     * Stores the current time in epoch milliseconds under the key that wasBoostedRecently reads.
     */
    public static void saveBoostTime() {
        Calendar c = Calendar.getInstance();
        Date now = c.getTime();

        MyApp.getInstance().getPrefs().putLong("last_boosted.1.2.1", now.getTime());
    }

    /**
     * Opens AppConfig.PLAY_STORE_URL with ACTION_VIEW. There is no catch here, so an
     * ActivityNotFoundException reaches the caller.
     */
    public static void openPlayStorePage(Activity activity) {
        Uri uri = Uri.parse(AppConfig.PLAY_STORE_URL);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(goToMarket);
        activity.overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
    }

    /**
     * Counts locked apps only when the app_locker_set key exists. Two or more show the count with
     * the plural text, one shows the singular text, and zero shows not-set in the critical color.
     */
    public static String updateAppLockerStatus(Context context, TextView textView) {
        String appLockerStatus;
        if (MyApp.getInstance().getPrefs().contains("app_locker_set")) {
            ArrayList<String> lockedApps = getLockedApps();
            if (lockedApps.size() > 1) {
                textView.setTextColor(context.getResources().getColor(R.color.status_good));
                appLockerStatus = lockedApps.size()
                        + " "
                        + context.getResources().getString(R.string.activity_app_locker_apps_locked);
            } else if (lockedApps.size() == 1){
                textView.setTextColor(context.getResources().getColor(R.color.status_good));
                appLockerStatus = context.getResources().getString(R.string.activity_app_locker_apps_locked_singular);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.status_critical));
                appLockerStatus = context.getResources().getString(R.string.activity_app_locker_not_set);
            }
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.status_critical));
            appLockerStatus = context.getResources().getString(R.string.activity_app_locker_not_set);
        }

        textView.setText(appLockerStatus);

        return appLockerStatus;
    }

    /**
     * Cancels the notification with id 101 through SmartChargingNotifier.
     */
    public static void cancelChargingNotification(Context context) {
        SmartChargingNotifier notifier = new SmartChargingNotifier(context);
        notifier.cancelNotification(101);
        return;
    }

    /**
     * Acts only at hour 0 and only when automatic_scan_enabled is set. It posts the auto-scan
     * notification and does not scan here.
     */
    public static void runAutomaticScan(Context context, int currentHour) {
        if (currentHour != 0)
            return;
        if (MyApp.getInstance().getPrefs().getBoolean("automatic_scan_enabled")) {
            SmartChargingNotifier notifier = new SmartChargingNotifier(context);
            notifier.showAutoScanNotification();
            return;
        }
        return;
    }

    /**
     * Removes the first occurrence of the package if present and rewrites the list even when
     * nothing changed. With no stored list, nothing is written.
     */
    public static void unlockApp(String packageName) {
        ArrayList<String> lockedApps = getLockedApps();
        if (lockedApps != null) {
            if (lockedApps.contains(packageName))
                lockedApps.remove(packageName);

            saveLockedApps(lockedApps);
        }
    }

    /**
     * Same JSON serialization as saveLockedApps, written under the unlocked-list key.
     */
    public static void saveUnlockedApps(List<String> appsList) {
        Gson gson = new Gson();
        String json = gson.toJson(appsList);

        MyApp.getInstance().getPrefs().putString("app_locker_unlocked_apps_list", json);
    }

    /**
     * True when the last boost was at most 1,800,000 ms ago. A boost 29 minutes ago gives
     * 1,740,000, which is at most 1,800,000, so true; 31 minutes gives false. With no stored time,
     * the result is false.
     */
    public static boolean wasBoostedRecently() {
        if (!MyApp.getInstance().getPrefs().contains("last_boosted.1.2.1"))
            return false;

        Date currentDate = Calendar.getInstance().getTime();
        long currentMills = currentDate.getTime();
        long lastBoostedMills = MyApp.getInstance().getPrefs().getLong("last_boosted.1.2.1");

        long tolerance = 30 * 60 * 1000; // 30 minutes

        return (currentMills - lastBoostedMills) <= tolerance;
    }

    public static void saveAntivirusScanTime() {
        Calendar c = Calendar.getInstance();
        Date now = c.getTime();

        MyApp.getInstance().getPrefs().putLong("last_antivirus_scan.1.2.1", now.getTime());
    }

    /**
     * Same add-once pattern as lockApp, applied to the unlocked list.
     */
    public static void addUnlockedApp(String packageName) {
        List<String> unlockedApps = getUnlockedApps();
        if (unlockedApps == null)
            unlockedApps = new ArrayList<>();

        if (unlockedApps.contains(packageName))
            return;

        unlockedApps.add(packageName);
        saveUnlockedApps(unlockedApps);
    }

    /**
     * Returns null, not an empty list, when nothing is stored. The fixed-size Arrays.asList view
     * is copied into a new ArrayList so that callers can add and remove entries.
     */
    public static ArrayList<String> getLockedApps() {
        String json;
        if (MyApp.getInstance().getPrefs().contains("app_locker_locked_apps_list"))
            json = MyApp.getInstance().getPrefs().getString("app_locker_locked_apps_list");
        else
            return null;

        Gson gson = new Gson();
        String[] appsArray = gson.fromJson(json, String[].class);
        List<String> apps = Arrays.asList(appsArray);
        ArrayList<String> appsArrayList = new ArrayList<>(apps);
        return appsArrayList;
    }

    /**
     * Returns the stored JSON text unchanged, or an empty string when the key is absent.
     */
    public static String getLockedAppsJson() {
        String json;
        if (MyApp.getInstance().getPrefs().contains("app_locker_locked_apps_list"))
            json = MyApp.getInstance().getPrefs().getString("app_locker_locked_apps_list");
        else
            return "";
        return json;
    }

    /**
     * Works like getLockedApps on the unlocked key, and also returns null when that key is absent.
     */
    public static ArrayList<String> getUnlockedApps() {
        String json;
        if (MyApp.getInstance().getPrefs().contains("app_locker_unlocked_apps_list"))
            json = MyApp.getInstance().getPrefs().getString("app_locker_unlocked_apps_list");
        else
            return null;

        Gson gson = new Gson();
        String[] appsArray = gson.fromJson(json, String[].class);
        List<String> apps = Arrays.asList(appsArray);
        ArrayList<String> appsArrayList = new ArrayList<>(apps);
        return appsArrayList;
    }

    public static String getUnlockedAppsJson() {
        String json;
        if (MyApp.getInstance().getPrefs().contains("app_locker_unlocked_apps_list"))
            json = MyApp.getInstance().getPrefs().getString("app_locker_unlocked_apps_list");
        else
            return "";
        return json;
    }

    /**
     * Writes an empty list instead of deleting the key, so getUnlockedApps then returns an empty
     * list rather than null. With no stored list, nothing is written.
     */
    public static void clearUnlockedApps() {
        ArrayList<String> unlockedApps = getUnlockedApps();
        if (unlockedApps != null) {
            unlockedApps.clear();
            saveUnlockedApps(unlockedApps);
        }
    }

    /**
     * Uses request code 999 with flag 0, so each call builds a PendingIntent matching the earlier
     * one. Cancelling it first means repeated calls replace the alarm instead of adding another.
     */
    public static void scheduleAutomaticBoostAlarm() {
        try {

            Intent intentAlarm = new Intent(MyApp.getInstance().getApplicationContext(), AlarmReceiver.class);
            AlarmManager alarmManager = (AlarmManager)
                    MyApp.getInstance().getApplicationContext().getSystemService(android.content.Context.ALARM_SERVICE);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    MyApp.getInstance().getApplicationContext(),
                    999,
                    intentAlarm,
                    0
            );
            if (alarmManager != null)
                alarmManager.cancel(pendingIntent);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            //alarm to trigger 00:00:00
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            // HOUR is the 12-hour field, so HOUR 0 with AM gives midnight at the start of today.
            // That start time is already past, so AlarmManager fires the first alarm at once and
            // then repeats it.
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.AM_PM, Calendar.AM);

            int hours = 1;
            long hrsInMilSecs = 60 * 60 * 1000 * hours;
            // The interval is 60 * 60 * 1000 = 3,600,000 ms, one hour.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), hrsInMilSecs, pendingIntent);

        } catch (Exception e) {
            AppUtils.logOnce(TAG, e.getMessage().toString());
        }
    }
}
