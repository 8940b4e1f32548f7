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

/**
 * Collects per-package usage aggregated since midnight seven days ago. There is no onPostExecute,
 * so the callback runs on the worker thread.
 */
public class UsageStatsTask extends AsyncTask {
    public static final String TAG = "a";
    UsageStatsCallback callback;
    Context context;
    PackageManager packageManager;

    public interface UsageStatsCallback {
        void onUsageLoaded(List<UsageStats> list);
    }

    public UsageStatsTask(UsageStatsCallback usageStatsCallback, Context context2) {
        this.callback = usageStatsCallback;
        this.context = context2;
        this.packageManager = context2.getPackageManager();
    }

    @TargetApi(21)
    private void addWeeklyUsage(List<UsageStats> list) {
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) this.context.getSystemService("usagestats");
            Calendar instance = Calendar.getInstance();
            // Field 5 is DAY_OF_MONTH, moved back seven days. Fields 10–13 (HOUR, HOUR_OF_DAY,
            // MINUTE, SECOND) are then zeroed to reach midnight.
            instance.add(5, -7);
            instance.set(10, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(11, 0);
            // Yields one aggregated entry per package. Without usage access granted by the user,
            // the query returns nothing.
            list.addAll(usageStatsManager.queryAndAggregateUsageStats(instance.getTimeInMillis(), System.currentTimeMillis()).values());
        } catch (Exception e) {
            // A failure leaves the list as it was. Exceptions without a message are not logged.
            if (e.getMessage() != null) {
                AppUtils.logOnce(TAG, "Exception" + e.getMessage().toString());
            }
        }
    }

    protected List<UsageStats> buildUsageList(Void... voidArr) {
        ArrayList arrayList = new ArrayList();
        if (Build.VERSION.SDK_INT >= 21) {
            addWeeklyUsage(arrayList);
        }
        // Called even when the list is empty, including below API 21.
        UsageStatsCallback usageStatsCallback = this.callback;
        if (usageStatsCallback != null) {
            usageStatsCallback.onUsageLoaded(arrayList);
        }
        return arrayList;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return buildUsageList();
    }
}
