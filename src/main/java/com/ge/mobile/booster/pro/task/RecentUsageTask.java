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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Per-package usage for the last month. The callback runs on the worker thread, since there is no
 * onPostExecute.
 */
public class RecentUsageTask extends AsyncTask {
    public static final String TAG = "d";
    RecentUsageCallback callback;
    Context context;
    PackageManager packageManager;

    public interface RecentUsageCallback {
        void onUsageLoaded(List<UsageStats> list);
    }

    public RecentUsageTask(RecentUsageCallback recentUsageCallback, Context context2) {
        this.callback = recentUsageCallback;
        this.context = context2;
        this.packageManager = context2.getPackageManager();
    }

    @TargetApi(21)
    private void loadUsageStats(List<UsageStats> list) {
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) this.context.getSystemService("usagestats");
            Calendar instance = Calendar.getInstance();
            // Field 2 is MONTH, so the start is exactly one month before now, not midnight.
            instance.add(2, -1);
            list.addAll(usageStatsManager.queryAndAggregateUsageStats(instance.getTimeInMillis(), System.currentTimeMillis()).values());
        } catch (Exception e) {
            // The sort below still runs after a failed query; an empty list sorts without effect.
            if (e.getMessage() != null) {
                AppUtils.logOnce(TAG, "Exception" + e.getMessage().toString());
            }
        }
        // Most used apps first
        Collections.sort(list, new Comparator() {
            public int compareByTime(UsageStats usageStats, UsageStats usageStats2) {
                // Arguments are swapped in Long.compare to give descending order.
                return Long.compare(usageStats2.getTotalTimeInForeground(), usageStats.getTotalTimeInForeground());
            }

            @Override
            public int compare(Object obj, Object obj2) {
                return compareByTime((UsageStats) obj, (UsageStats) obj2);
            }
        });
    }

    protected List<UsageStats> loadRecentUsage(Void... voidArr) {
        ArrayList arrayList = new ArrayList();
        if (Build.VERSION.SDK_INT >= 21) {
            loadUsageStats(arrayList);
        }
        // Invoked whether or not data was found. Below API 21 the list is always empty.
        RecentUsageCallback recentUsageCallback = this.callback;
        if (recentUsageCallback != null) {
            recentUsageCallback.onUsageLoaded(arrayList);
        }
        return arrayList;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadRecentUsage((Void[]) objArr);
    }
}
