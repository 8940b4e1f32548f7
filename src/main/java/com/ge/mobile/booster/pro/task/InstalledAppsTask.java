/*
 * Loads launcher apps on a background thread and passes them, sorted by label, to
 * InstalledAppsCallback on the main thread. An app is kept only if it is not a system app, is not
 * signed like the system, and is not AppConfig.packageName. doInBackground runs loadAppList, and
 * onPostExecute passes the result through deliverResult to the callback. An app whose lookups
 * throw is logged and left out, and the scan continues.
 */
package com.ge.mobile.booster.pro.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.ge.mobile.booster.pro.config.AppConfig;
import com.ge.mobile.booster.pro.model.AppUsageItem;
import com.ge.mobile.booster.pro.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InstalledAppsTask extends AsyncTask {
    public static final String TAG = "b";
    ApplicationInfo applicationInfo;
    /**
     * Must be non-null, since deliverResult calls it without a check.
     */
    InstalledAppsCallback callback;
    PackageManager packageManager;

    public interface InstalledAppsCallback {
        void onAppsLoaded(List<AppUsageItem> list);
    }

    public InstalledAppsTask(InstalledAppsCallback installedAppsCallback, Context context) {
        this.callback = installedAppsCallback;
        this.packageManager = context.getPackageManager();
    }

    protected List<AppUsageItem> loadAppList(Void... voidArr) {
        // MAIN plus LAUNCHER resolves one entry per launcher activity, so a package with two
        // launcher activities yields two items.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        ArrayList apps = new ArrayList();
        for (ResolveInfo resolveInfo : this.packageManager.queryIntentActivities(intent, 0)) {
            try {
                // A package that cannot be resolved throws here and is skipped through the catch
                // below.
                boolean isSystemApp = AppUtils.isSystemApp(this.packageManager.getPackageInfo(resolveInfo.activityInfo.packageName, 0));
                boolean hasSameSignatureAsSystem = AppUtils.hasSameSignatureAsSystem(this.packageManager, resolveInfo.activityInfo.packageName);
                // The field keeps the info of the last app processed.
                this.applicationInfo = this.packageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_META_DATA);
                Drawable applicationIcon = this.packageManager.getApplicationIcon(this.applicationInfo);
                // The item and its icon are built before the filter runs, so the icon lookup still
                // happens for apps that are then dropped.
                AppUsageItem appUsageItem = new AppUsageItem(resolveInfo.activityInfo.packageName, resolveInfo.loadLabel(this.packageManager));
                appUsageItem.setIcon(applicationIcon);
                // All three conditions must hold. The package name is compared as text because
                // getPackageName returns the String taken from activityInfo.
                if (!hasSameSignatureAsSystem && !isSystemApp && !appUsageItem.getPackageName().equals(AppConfig.packageName)) {
                    apps.add(appUsageItem);
                }
            } catch (Exception e) {
                // Exceptions with no message are dropped without logging.
                if (e.getMessage() != null) {
                    AppUtils.logOnce(TAG, "Exception: " + e.getMessage().toString());
                }
            }
        }
        // Sorts by the display label. String.compareTo is
        // case-sensitive, so capitals sort first.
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
        // The base AsyncTask.onPostExecute does nothing; the list then goes to the callback on the
        // main thread.
        super.onPostExecute(list);
        this.callback.onAppsLoaded(list);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadAppList();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((List) result);
    }
}
