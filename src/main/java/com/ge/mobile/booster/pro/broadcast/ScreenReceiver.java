/*
 * Forwards screen state broadcasts to the static screenListener: screen off calls onStart, screen
 * on calls onPause and user present calls onReset. On user present it also calls
 * BoostHelper.clearUnlockedApps, whether or not a listener is set.
 */
package com.ge.mobile.booster.pro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ge.mobile.booster.pro.callback.LifecycleListener;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.BoostHelper;

public class ScreenReceiver extends BroadcastReceiver {

    public static final String TAG = "c";
    public static LifecycleListener screenListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            AppUtils.logOnce(TAG, "ACTION_SCREEN_OFF");
            if (screenListener != null)
                screenListener.onStart();
        }

        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            AppUtils.logOnce(TAG, "ACTION_SCREEN_ON");
            if (screenListener != null)
                screenListener.onPause();
        }

        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            AppUtils.logOnce(TAG, "ACTION_USER_PRESENT");
            if (screenListener != null)
                screenListener.onReset();

            // Runs on every unlock even when no listener is registered, unlike the listener calls
            // above.
            BoostHelper.clearUnlockedApps();
        }
    }
}
