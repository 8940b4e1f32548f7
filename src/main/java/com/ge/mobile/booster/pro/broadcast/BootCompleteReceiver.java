/*
 * Restarts both background services after the device boots by calling startServices on the
 * application instance, which Android creates before any receiver in the process runs.
 */
package com.ge.mobile.booster.pro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.util.AppUtils;

public class BootCompleteReceiver extends BroadcastReceiver {

    private static final String TAG = BootCompleteReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.logOnce(TAG, "Boot Complete");
        MyApp.getInstance().startServices();
    }
}
