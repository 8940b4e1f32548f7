/*
 * Handles package broadcasts by taking the package name from the intent's data URI and logging the
 * action and name. Only for a package-added action, and only when the static installListener is
 * set, it looks up the application's label and passes the name and label to the listener. If the
 * lookup throws NameNotFoundException, the stack trace is printed and the listener is not called.
 */
package com.ge.mobile.booster.pro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ge.mobile.booster.pro.callback.StringPairListener;
import com.ge.mobile.booster.pro.util.AppUtils;

public class PackageAddedReceiver extends BroadcastReceiver {

    static final String TAG = "b";

    public static StringPairListener installListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get the package name
        String packageName = intent.getData().getEncodedSchemeSpecificPart();

        AppUtils.logOnce(TAG, "intent: " + intent.getAction().toString());
        AppUtils.logOnce(TAG, "packageName: " + packageName);

        PackageManager pm = context.getPackageManager();
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED") && installListener != null) {
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                String appName = pm.getApplicationLabel(appInfo).toString();

                installListener.onPackageAdded(packageName, appName);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
