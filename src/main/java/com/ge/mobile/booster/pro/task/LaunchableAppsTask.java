/*
 * Loads every launcher app except AppConfig.packageName on a background thread, with no system-app
 * or signature filtering. It sorts them by label and passes them to LaunchableAppsCallback on the
 * main thread through onPostExecute and deliverResult. An entry whose lookups throw is logged and
 * skipped.
 */
package com.ge.mobile.booster.pro.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.ge.mobile.booster.pro.config.AppConfig;
import com.ge.mobile.booster.pro.model.AppUsageItem;
import com.ge.mobile.booster.pro.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LaunchableAppsTask extends AsyncTask {
    static final String TAG = "c";
    ApplicationInfo applicationInfo;
    /**
     * Must be non-null, since deliverResult calls it without a check.
     */
    private LaunchableAppsCallback callback;
    PackageManager packageManager;

    public interface LaunchableAppsCallback {
        void onAppsLoaded(List<AppUsageItem> list);
    }

    public LaunchableAppsTask(LaunchableAppsCallback launchableAppsCallback, Context context) {
        this.callback = launchableAppsCallback;
        this.packageManager = context.getPackageManager();
    }

    protected List<AppUsageItem> loadLaunchableApps(Void... voidArr) {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        ArrayList apps = new ArrayList();
        // Each launcher activity becomes one item, so a package exposing two launcher activities
        // appears twice in the result.
        for (ResolveInfo resolveInfo : this.packageManager.queryIntentActivities(intent, 0)) {
            try {
                AppUsageItem appUsageItem = new AppUsageItem(resolveInfo.activityInfo.packageName, resolveInfo.loadLabel(this.packageManager));
                // A package that no longer resolves, for example one removed during the scan,
                // throws here and its entry is skipped.
                this.applicationInfo = this.packageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_META_DATA);
                appUsageItem.setIcon(this.packageManager.getApplicationIcon(this.applicationInfo));
                // Only the package whose name equals AppConfig.packageName is excluded; unlike
                // RunningAppsTask, this uses equals, not contains.
                if (!appUsageItem.getPackageName().equals(AppConfig.packageName)) {
                    apps.add(appUsageItem);
                }
            } catch (Exception e) {
                // Exceptions with no message are skipped without logging.
                if (e.getMessage() != null) {
                    AppUtils.logOnce(TAG, "Exception: " + e.getMessage().toString());
                }
            }
        }
        // Ordered case-sensitively by the display label.
        Collections.sort(apps, new Comparator() {
            public int compareByName(AppUsageItem first, AppUsageItem second) {
                return first.getLabel().toString().compareTo(second.getLabel().toString());
            }

            @Override
            public int compare(Object first, Object second) {
                return compareByName((AppUsageItem) first, (AppUsageItem) second);
            }
        });
        return apps;
    }

    protected void deliverResult(List<AppUsageItem> list) {
        // The base AsyncTask.onPostExecute does nothing; the callback then runs on the main
        // thread.
        super.onPostExecute(list);
        this.callback.onAppsLoaded(list);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadLaunchableApps();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((List) result);
    }
}
