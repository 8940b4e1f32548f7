/*
 * Collects usage stats aggregated over the past month, sorted by foreground time with the longest
 * first, and hands them to RecentUsageCallback. The callback is called from inside doInBackground,
 * so it runs on the worker thread. This class has no onPostExecute override, so nothing is
 * delivered on the main thread.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentUsageTask extends AsyncTask {
    public static final String TAG = "d";
    RecentUsageCallback callback;
    Context context;
    PackageManager packageManager;

    public interface RecentUsageCallback {
        void onUsageLoaded(List<UsageStats> list);
    }

    public RecentUsageTask(RecentUsageCallback recentUsageCallback, Context context) {
        this.callback = recentUsageCallback;
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void loadUsageStats(List<UsageStats> list) {
        try {
            // Any exception in this block, including a null manager, is caught and logged. The
            // list is then left empty but is still sorted and delivered.
            UsageStatsManager usageStatsManager = (UsageStatsManager) this.context.getSystemService("usagestats");
            Calendar calendar = Calendar.getInstance();
            // The start is exactly one month before now, not midnight.
            calendar.add(Calendar.MONTH, -1);
            // Aggregation merges the period's buckets into one UsageStats per package, so each
            // package appears once.
            list.addAll(usageStatsManager.queryAndAggregateUsageStats(calendar.getTimeInMillis(), System.currentTimeMillis()).values());
        } catch (Exception e) {
            if (e.getMessage() != null) {
                AppUtils.logOnce(TAG, "Exception" + e.getMessage().toString());
            }
        }
        // Most used apps first
        Collections.sort(list, new Comparator() {
            public int compareByTime(UsageStats first, UsageStats second) {
                // The arguments are swapped in Long.compare to sort in descending order: 5000 ms
                // against 2000 ms puts the 5000 ms entry first.
                return Long.compare(second.getTotalTimeInForeground(), first.getTotalTimeInForeground());
            }

            @Override
            public int compare(Object first, Object second) {
                return compareByTime((UsageStats) first, (UsageStats) second);
            }
        });
    }

    protected List<UsageStats> loadRecentUsage(Void... voidArr) {
        ArrayList usageList = new ArrayList();
        // Below API 21 the list stays empty, but the callback below still receives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadUsageStats(usageList);
        }
        RecentUsageCallback recentUsageCallback = this.callback;
        // A null callback is tolerated, and the list is still returned.
        if (recentUsageCallback != null) {
            recentUsageCallback.onUsageLoaded(usageList);
        }
        return usageList;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadRecentUsage((Void[]) params);
    }
}
