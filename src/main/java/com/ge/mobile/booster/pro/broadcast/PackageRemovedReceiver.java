/*
 * Handles package broadcasts by taking the package name from the data URI and logging it. For a
 * package-removed action it passes the name to the static removalListener when one is set; other
 * actions are only logged.
 */
package com.ge.mobile.booster.pro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ge.mobile.booster.pro.callback.NameListener;
import com.ge.mobile.booster.pro.util.AppUtils;

public class PackageRemovedReceiver extends BroadcastReceiver {

    static final String TAG = "e";

    public static NameListener removalListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get the package name
        String packageName = intent.getData().getEncodedSchemeSpecificPart();

        AppUtils.logOnce(TAG, "intent: " + intent.getAction().toString());
        AppUtils.logOnce(TAG, "packageName: " + packageName);

        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED") && removalListener != null) {
            removalListener.onPackageRemoved(packageName);
        }
    }
}
