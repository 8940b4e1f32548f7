/*
 * Builds a list of apps with a size value and passes it, with timestamp, to RunningAppsCallback on
 * the main thread through onPostExecute and deliverResult. On API 23 and lower it reads the
 * running process list through AndroidProcesses and takes each process's PSS from AppUtils. On
 * newer versions it reads today's daily usage buckets instead. Both paths drop packages signed
 * like the system and any package whose name contains AppConfig.packageName.
 */
package com.ge.mobile.booster.pro.task;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.ge.mobile.booster.pro.config.AppConfig;
import com.ge.mobile.booster.pro.model.ProcessInfo;
import com.ge.mobile.booster.pro.model.UsageRecord;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RunningAppsTask extends AsyncTask {
    public static final String TAG = "f";
    RunningAppsCallback callback;
    Context context;
    PackageManager packageManager;
    /**
     * Passed to the callback unchanged; no member of this class assigns it, so it holds 0 unless
     * set from elsewhere in the package.
     */
    long timestamp;

    public interface RunningAppsCallback {
        void onAppsLoaded(List<ProcessInfo> list, long timestamp);
    }

    public RunningAppsTask(Context context, RunningAppsCallback runningAppsCallback) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.callback = runningAppsCallback;
    }

    /**
     * A failure for one process, such as a package info or PSS lookup, is logged and skips only
     * that process.
     */
    private void loadAppsFromProcesses(List<ProcessInfo> list) {
        // The process name supplies the package name used for filtering and for the entry.
        for (AndroidAppProcess process : AndroidProcesses.getRunningAppProcesses()) {
            String packageName = process.name;
            try {
                PackageInfo packageInfo = process.getPackageInfo(this.context, 0);
                int processPss = AppUtils.getProcessPss(process.pid, this.context);
                String label = packageInfo.applicationInfo.loadLabel(this.packageManager).toString();
                // The contains check drops any process whose name includes AppConfig.packageName
                // as a substring, which also covers that package's own sub-processes.
                if (!AppUtils.hasSameSignatureAsSystem(this.packageManager, packageName) && !packageName.contains(AppConfig.packageName)) {
                    // The last argument repeats the signature check that the condition has just
                    // required to be false.
                    list.add(new ProcessInfo(packageName, label, processPss, AppUtils.hasSameSignatureAsSystem(this.packageManager, packageName)));
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    AppUtils.logOnce(TAG, "IOException: " + e.getMessage().toString());
                }
            }
        }
        Collections.sort(list, new Comparator() {
            public int compareProcesses(ProcessInfo first, ProcessInfo second) {
                // Descending by memory size, with the difference cast to int: 300 against 120
                // gives 180, so the 300 entry comes first.
                return (int) (second.getMemorySize() - first.getMemorySize());
            }

            @Override
            public int compare(Object first, Object second) {
                return compareProcesses((ProcessInfo) first, (ProcessInfo) second);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void loadAppsFromUsageStats(List<ProcessInfo> list) {
        List<UsageRecord> records = new ArrayList<>();
        UsageStatsManager usageStatsManager = (UsageStatsManager) this.context.getSystemService("usagestats");
        Calendar calendar = Calendar.getInstance();
        // The time fields are zeroed, so the start is today's midnight and only today's usage counts.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // MILLISECOND is not cleared, so the start can lie up to 999 ms after midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        long timeInMillis = calendar.getTimeInMillis();
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<UsageStats> usageStatsList = new ArrayList<>();
        // Buckets are copied out before filtering.
        for (UsageStats usageStats : usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, timeInMillis, currentTimeMillis)) {
            usageStatsList.add(usageStats);
        }
        // The daily query is not aggregated, so a package with more than one returned bucket
        // produces more than one record.
        for (UsageStats usageStats : usageStatsList) {
            String packageName = usageStats.getPackageName();
            if (!AppUtils.hasSameSignatureAsSystem(this.packageManager, packageName) && !packageName.contains(AppConfig.packageName)) {
                records.add(new UsageRecord(packageName, usageStats.getTotalTimeInForeground()));
            }
        }
        // Most used first, before the records are turned into the delivered list.
        Collections.sort(records, new Comparator() {
            public int compareRecords(UsageRecord first, UsageRecord second) {
                // Subtracting first from second sorts the longest usage time first.
                return second.getUsageTime() - first.getUsageTime();
            }

            @Override
            public int compare(Object first, Object second) {
                return compareRecords((UsageRecord) first, (UsageRecord) second);
            }
        });
        for (UsageRecord usageRecord : records) {
            String packageName = usageRecord.getPackageName();
            try {
                // Packages that no longer resolve are skipped.
                ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                String applicationLabel = this.packageManager.getApplicationLabel(applicationInfo).toString();
                // Here the size comes from usageRecord.getMemorySize(), not from a PSS lookup as
                // on the process path.
                list.add(new ProcessInfo(packageName, applicationLabel, usageRecord.getMemorySize(), AppUtils.hasSameSignatureAsSystem(this.packageManager, packageName)));
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    AppUtils.logOnce(TAG, "Exception: " + e.getMessage().toString());
                }
            }
        }
    }

    protected List<ProcessInfo> loadApps(Void... voidArr) {
        ArrayList apps = new ArrayList();
        // Up to API 23 the running process list is read; newer versions use usage stats
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            loadAppsFromProcesses(apps);
        } else {
            loadAppsFromUsageStats(apps);
        }
        return apps;
    }

    protected void deliverResult(List<ProcessInfo> list) {
        super.onPostExecute(list);
        // The callback runs on the main thread and must be non-null, since it is called without a
        // check.
        this.callback.onAppsLoaded(list, this.timestamp);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadApps();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((List) result);
    }
}
