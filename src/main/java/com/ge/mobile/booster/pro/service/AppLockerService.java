/*
 * Runs a background timer that finds the app in the foreground every 100 ms. If that app is on the
 * locked list and not already unlocked, it starts LockedAppService to draw the pattern overlay.
 * The locked and unlocked lists come from BoostHelper and are reread on each tick. Shared
 * preferences carry state between the two services: "current_app_locked" names the detected app,
 * and "previous_app_locked" holds the last one handled, so the overlay starts once per switch
 * rather than on every tick. A tick does nothing unless overlays are allowed and the locker is
 * both enabled and set up.
 */
package com.ge.mobile.booster.pro.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.BoostHelper;
import com.ge.mobile.booster.pro.base.MyApp;

import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class AppLockerService extends Service
{
    private static final String logTag = AppLockerService.class.getSimpleName();
    /**
     * Shared with LockedAppService, which creates the same channel for its own foreground
     * notification.
     */
    static final String channelId = "app_locker_service_channel";
    /**
     * Package names from BoostHelper, replaced on every timer tick so that list changes take
     * effect within one period.
     */
    List<String> lockedApps;
    PackageManager packageManager;
    /**
     * Apps already unlocked with the pattern. A detected app found here is recorded as handled but
     * gets no overlay.
     */
    List<String> unlockedApps;

    private Context context = null;
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Application context used by hasOverlayPermission and launchLockScreen, both of which run
        // on the timer thread.
        context = getApplicationContext();
        packageManager = getPackageManager();
        lockedApps = BoostHelper.getLockedApps();
        unlockedApps = BoostHelper.getUnlockedApps();
        timer = new Timer("AppLockService");

        // Period of the foreground check in milliseconds, which gives ten checks per second after
        // the first 100 ms delay.
        int PERIOD_MS = 100;

        // setup timer to check for apps in foreground
        timer.schedule(appCheckTask, 100L, PERIOD_MS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Notification ids 102 here and 103 in LockedAppService keep the two services'
            // foreground notifications separate. From O the notification needs a channel.
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
            startForeground(102, new Notification.Builder(this, channelId).setSmallIcon(R.drawable.ic_app_locker_locked).build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_STICKY asks the system to recreate the service if it is killed, which runs
        // onCreate again and restarts the timer.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Cancelling stops further ticks; otherwise the timer's thread would keep running after
        // the service ends.
        timer.cancel();
        timer = null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);

        // Restarts the app's services through MyApp when the app's task is removed.
        MyApp.getInstance().startServices();
    }

    /**
     * Body of each timer tick, run on the Timer's own thread rather than the main thread. The
     * guards are checked in order: overlay permission, then the enabled flag, then the set-up
     * flag, and each failure returns early.
     */
    private TimerTask appCheckTask = new TimerTask()
    {
        @Override
        public void run()
        {
            if(!hasOverlayPermission())
            {
                AppUtils.logOnce(getLogTag(), "appCanDrawOverlay: " + hasOverlayPermission());
                return;
            }

            if(!MyApp.getInstance().getPrefs().getBoolean("app_locker_enabled"))
            {
                AppUtils.logOnce(getLogTag(), "isAppLockerEnabled: false");
                return;
            }

            if(!MyApp.getInstance().getPrefs().getBoolean("app_locker_set"))
            {
                AppUtils.logOnce(getLogTag(), "isAppLockerSet: false");
                return;
            }

            // set app lists
            lockedApps = BoostHelper.getLockedApps();
            unlockedApps = BoostHelper.getUnlockedApps();

            // check foreground
            if (detectForegroundApp())
            {
                // detectForegroundApp has just stored the detected locked package under this key.
                String packageName = MyApp.getInstance().getPrefs().getString("current_app_locked");
                // Example: the user opens locked app A, so previous becomes "A" and the overlay
                // starts. While A stays in front, each tick finds A matching previous and does
                // nothing. When a non-locked app comes forward, the else branch sets previous to
                // "", so opening A again shows the overlay again.
                String previousApp = MyApp.getInstance().getPrefs().getString("previous_app_locked");

                // if app is different show, replace previous app name with found and
                // attempt to show screen
                if (!packageName.matches(previousApp))
                {
                    // flag to launch screen, default true
                    boolean launchScreen = true;

                    // if app is in unlocked list, prevent app locker from obstructing user
                    if (unlockedApps != null && !unlockedApps.isEmpty())
                    {
                        // A match records the app as previous, so later ticks stop at the
                        // comparison above without scanning this list again.
                        for (int i = 0; i < unlockedApps.size(); i++)
                        {
                            String nonLockedApp = unlockedApps.get(i);

                            if (packageName.equals(nonLockedApp))
                            {
                                AppUtils.logOnce(getLogTag(), "previously unlocked: " + packageName);
                                launchScreen = false;
                                MyApp.getInstance().getPrefs().putString("previous_app_locked", packageName);
                                break;
                            }
                        }
                    }

                    if (launchScreen)
                    {
                        // Recorded before launching so that the next tick, 100 ms later, does not
                        // start LockedAppService a second time for the same app.
                        MyApp.getInstance().getPrefs().putString("previous_app_locked", packageName);
                        AppUtils.logOnce(getLogTag(), "showAppLockerScreen: " + packageName);
                        launchLockScreen();
                    }
                }
            }
            else
            {
                // Reset whenever the front app is not locked or cannot be matched, so the next
                // visit to a locked app counts as new.
                MyApp.getInstance().getPrefs().putString("previous_app_locked", "");
            }
        }
    };

    /**
     * Returns true, and stores the package under "current_app_locked", only when the app judged to
     * be in front is on lockedApps; otherwise it returns false and stores nothing. From Lollipop
     * the candidate is the app with the latest last-used time in daily usage stats over the past
     * 1,000,000 ms (about 16.7 minutes). Before Lollipop the candidate is the first entry of the
     * running process list.
     */
    private boolean detectForegroundApp()
    {
        String packageName = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            UsageStatsManager usage = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            List<UsageStats> appList = usage.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,  time - 1000*1000, time);

            if (appList != null && appList.size() > 0)
            {
                // Keyed by last-used time, so lastKey gives the most recent app. When two apps
                // share a timestamp, only the one later in the list is kept.
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<>();

                for (UsageStats usageStats : appList)
                {
                    mySortedMap.put(usageStats.getLastTimeUsed(),usageStats);
                }

                if (mySortedMap != null && !mySortedMap.isEmpty())
                {
                    packageName =  mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // Covers events from the last 100 seconds. The loop only moves forward, so
                // afterwards event holds the newest event read.
                UsageEvents usageEvents = usage.queryEvents(time - 100 * 1000, time);
                UsageEvents.Event event = new UsageEvents.Event();
                UsageEvents.Event lastEvent = null;

                while(usageEvents.hasNextEvent())
                {
                    usageEvents.getNextEvent(event);
                }

                lastEvent = event;

                // From M the stats candidate must also be the package of the newest event, and
                // that event must be a move to the foreground. For example, if the newest event is
                // the locked app going to the background, no match is made and false is returned.
                if (packageName.equals(lastEvent.getPackageName()))
                {
                    if (lastEvent.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND)
                    {
                        for (int i = 0; lockedApps != null && i < lockedApps.size(); i++)
                        {
                            String lockedApp = lockedApps.get(i);

                            if (packageName.equals(lockedApp))
                            {
                                MyApp.getInstance().getPrefs().putString("current_app_locked", lockedApps.get(i));
                                return true;
                            }
                        }
                    }
                }
            }
            else
            {
                // On Lollipop itself the usage stats candidate decides alone.
                for (int i = 0; lockedApps != null && i < lockedApps.size(); i++)
                {
                    String lockedApp = lockedApps.get(i);

                    if (packageName.equals(lockedApp))
                    {
                        MyApp.getInstance().getPrefs().putString("current_app_locked", lockedApps.get(i));
                        return true;
                    }
                }
            }
        }
        else
        {
            // Before Lollipop, the process name of the first running process is taken as the
            // foreground package and compared with the locked list.
            ActivityManager.RunningAppProcessInfo foregroundTaskInfo = ((ActivityManager)
                    getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().get(0);
            String foregroundTaskPackageName = foregroundTaskInfo.processName;

            for (int i = 0; lockedApps != null && i < lockedApps.size(); i++)
            {
                String lockedApp = lockedApps.get(i);

                if (foregroundTaskPackageName.equals(lockedApp))
                {
                    MyApp.getInstance().getPrefs().putString("current_app_locked", lockedApps.get(i));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts LockedAppService, which draws the overlay. Before starting it, this checks the
     * overlay permission and the enabled flag again.
     */
    void launchLockScreen()
    {
        // cannot perform without overlay permission
        if(!hasOverlayPermission())
        {
            AppUtils.logOnce(logTag, "appCanDrawOverlay: false");
            return;
        }

        if(!MyApp.getInstance().getPrefs().getBoolean("app_locker_enabled"))
        {
            AppUtils.logOnce(logTag, "APP_LOCKER_ENABLED: false");
            return;
        }

        AppUtils.logOnce(logTag, "LockedAppService: started");

        Intent intent = new Intent(context, LockedAppService.class);
        context.startService(intent);
    }

    /**
     * Before M, drawing overlays needs no runtime grant, so the result is true; from M it follows
     * Settings.canDrawOverlays.
     */
    private boolean hasOverlayPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!Settings.canDrawOverlays(context))
            {
                return false;
            }
        }

        return true;
    }

    static String getLogTag()
    {
        return logTag;
    }
}
