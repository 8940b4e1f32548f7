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

/**
 * Lists user apps with a memory or usage figure. Platform-signed packages and any name containing
 * this app's package are skipped. Results are delivered on the UI thread.
 */
public class RunningAppsTask extends AsyncTask {
    public static final String TAG = "f";
    RunningAppsCallback callback;
    Context context;
    PackageManager packageManager;
    long timestamp;

    public interface RunningAppsCallback {
        void onAppsLoaded(List<ProcessInfo> list, long j);
    }

    public RunningAppsTask(Context context2, RunningAppsCallback runningAppsCallback) {
        this.context = context2;
        this.packageManager = context2.getPackageManager();
        this.callback = runningAppsCallback;
    }

    private void loadAppsBelowApi23(List<ProcessInfo> list) {
        // The process name supplies the package name used for filtering and for the entry.
        for (AndroidAppProcess process : AndroidProcesses.getRunningAppProcesses()) {
            String str = process.name;
            try {
                PackageInfo packageInfo = process.getPackageInfo(this.context, 0);
                int processPss = AppUtils.getProcessPss(process.pid, this.context);
                String label = packageInfo.applicationInfo.loadLabel(this.packageManager).toString();
                // contains, not equals: any package whose name includes AppConfig.packageName is
                // also dropped.
                if (!AppUtils.hasSameSignatureAsSystem(this.packageManager, str) && !str.contains(AppConfig.packageName)) {
                    // The last flag repeats the signature check that gated this add.
                    list.add(new ProcessInfo(str, label, processPss, AppUtils.hasSameSignatureAsSystem(this.packageManager, str)));
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    AppUtils.logOnce(TAG, "IOException: " + e.getMessage().toString());
                }
            }
        }
        // Largest memory size first.
        Collections.sort(list, new Comparator() {
            public int compareProcesses(ProcessInfo processInfo, ProcessInfo processInfo2) {
                return (int) (processInfo2.getMemorySize() - processInfo.getMemorySize());
            }

            @Override
            public int compare(Object obj, Object obj2) {
                return compareProcesses((ProcessInfo) obj, (ProcessInfo) obj2);
            }
        });
    }

    @TargetApi(21)
    private void loadAppsFromUsageStats(List<ProcessInfo> list) {
        List<UsageRecord> arrayList = new ArrayList<>();
        UsageStatsManager usageStatsManager = (UsageStatsManager) this.context.getSystemService("usagestats");
        Calendar instance = Calendar.getInstance();
        // Fields 10–13 are zeroed, so the start is today's midnight and only today's usage counts.
        instance.set(10, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(11, 0);
        long timeInMillis = instance.getTimeInMillis();
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<UsageStats> arrayList2 = new ArrayList<>();
        // Interval 0 is INTERVAL_DAILY. Buckets are copied out before filtering.
        for (UsageStats usageStats : usageStatsManager.queryUsageStats(0, timeInMillis, currentTimeMillis)) {
            arrayList2.add(usageStats);
        }
        for (UsageStats usageStats2 : arrayList2) {
            String packageName = usageStats2.getPackageName();
            // Same exclusion rules as the path below API 24.
            if (!AppUtils.hasSameSignatureAsSystem(this.packageManager, packageName) && !packageName.contains(AppConfig.packageName)) {
                arrayList.add(new UsageRecord(packageName, usageStats2.getTotalTimeInForeground()));
            }
        }
        // Most used first, before the records are turned into the delivered list.
        Collections.sort(arrayList, new Comparator() {
            public int compareRecords(UsageRecord usageRecord, UsageRecord usageRecord2) {
                return usageRecord2.getUsageTime() - usageRecord.getUsageTime();
            }

            @Override
            public int compare(Object obj, Object obj2) {
                return compareRecords((UsageRecord) obj, (UsageRecord) obj2);
            }
        });
        for (UsageRecord usageRecord : arrayList) {
            String packageName = usageRecord.getPackageName();
            try {
                // Packages that no longer resolve are skipped. 128 is GET_META_DATA.
                ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(packageName, 128);
                String applicationLabel = this.packageManager.getApplicationLabel(applicationInfo).toString();
                // The record's getMemorySize supplies the figure shown on this path.
                list.add(new ProcessInfo(packageName, applicationLabel, usageRecord.getMemorySize(), AppUtils.hasSameSignatureAsSystem(this.packageManager, packageName)));
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    AppUtils.logOnce(TAG, "Exception: " + e.getMessage().toString());
                }
            }
        }
    }

    protected List<ProcessInfo> loadApps(Void... voidArr) {
        ArrayList arrayList = new ArrayList();
        // Up to API 23 the running process list is read; newer versions use usage stats
        if (Build.VERSION.SDK_INT <= 23) {
            loadAppsBelowApi23(arrayList);
        } else {
            loadAppsFromUsageStats(arrayList);
        }
        return arrayList;
    }

    /**
     * Runs on the UI thread, and callback must be non-null.
     */
    protected void deliverResult(List<ProcessInfo> list) {
        super.onPostExecute(list);
        this.callback.onAppsLoaded(list, this.timestamp);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadApps();
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((List) obj);
    }
}
