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

/**
 * Like InstalledAppsTask, but system and platform-signed launcher apps are kept; only this app is
 * left out.
 */
public class LaunchableAppsTask extends AsyncTask {
    static final String TAG = "c";
    ApplicationInfo applicationInfo;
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
        ArrayList arrayList = new ArrayList();
        // A failed lookup skips that app; the others still load.
        for (ResolveInfo resolveInfo : this.packageManager.queryIntentActivities(intent, 0)) {
            try {
                // label receives the package name and packageName the display label. The own-app
                // check below relies on this.
                AppUsageItem appUsageItem = new AppUsageItem(resolveInfo.activityInfo.packageName, resolveInfo.loadLabel(this.packageManager));
                this.applicationInfo = this.packageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, 128);
                appUsageItem.setIcon(this.packageManager.getApplicationIcon(this.applicationInfo));
                if (!appUsageItem.getLabel().equals(AppConfig.packageName)) {
                    arrayList.add(appUsageItem);
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    AppUtils.logOnce(TAG, "Exception: " + e.getMessage().toString());
                }
            }
        }
        // Ordered case-sensitively by the display label held in packageName.
        Collections.sort(arrayList, new Comparator() {
            public int compareByName(AppUsageItem appUsageItem, AppUsageItem appUsageItem2) {
                return appUsageItem.getPackageName().toString().compareTo(appUsageItem2.getPackageName().toString());
            }

            @Override
            public int compare(Object obj, Object obj2) {
                return compareByName((AppUsageItem) obj, (AppUsageItem) obj2);
            }
        });
        return arrayList;
    }

    protected void deliverResult(List<AppUsageItem> list) {
        super.onPostExecute(list);
        // Runs on the UI thread, and callback must be non-null.
        this.callback.onAppsLoaded(list);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadLaunchableApps();
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((List) obj);
    }
}
