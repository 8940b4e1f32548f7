/*
 * Gathers per-package usage stats aggregated from midnight seven days ago until now and passes
 * them to UsageStatsCallback. The callback is called from doInBackground, so it runs on the worker
 * thread. This class has no onPostExecute override, so no main-thread handler receives the list.
 * Unlike RecentUsageTask, the list is left unsorted.
 */
package com.ge.mobile.booster.pro.task;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.ge.mobile.booster.pro.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UsageStatsTask extends AsyncTask {
    public static final String TAG = "a";
    UsageStatsCallback callback;
    Context context;
    PackageManager packageManager;

    public interface UsageStatsCallback {
        void onUsageLoaded(List<UsageStats> list);
    }

    public UsageStatsTask(UsageStatsCallback usageStatsCallback, Context context) {
        this.callback = usageStatsCallback;
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void addWeeklyUsage(List<UsageStats> list) {
        try {
            // Any exception in this block, such as a null manager, is caught and logged; the list
            // then stays empty and is still delivered.
            UsageStatsManager usageStatsManager = (UsageStatsManager) this.context.getSystemService("usagestats");
            Calendar calendar = Calendar.getInstance();
            // The day of the month is moved back seven days. HOUR, HOUR_OF_DAY, MINUTE and
            // SECOND are then zeroed to reach midnight.
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // MILLISECOND is not cleared, so the start can be up to 999 ms after midnight.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            // Aggregation yields one entry per package over the period ending now.
            list.addAll(usageStatsManager.queryAndAggregateUsageStats(calendar.getTimeInMillis(), System.currentTimeMillis()).values());
        } catch (Exception e) {
            if (e.getMessage() != null) {
                AppUtils.logOnce(TAG, "Exception" + e.getMessage().toString());
            }
        }
    }

    protected List<UsageStats> buildUsageList(Void... voidArr) {
        ArrayList usageList = new ArrayList();
        // Below API 21 the callback receives an empty list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addWeeklyUsage(usageList);
        }
        UsageStatsCallback usageStatsCallback = this.callback;
        // A null callback is tolerated, and the list is still returned.
        if (usageStatsCallback != null) {
            usageStatsCallback.onUsageLoaded(usageList);
        }
        return usageList;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildUsageList();
    }
}
