/*
 * Tracks charger plug and unplug events. On connect it saves the time, the last cached battery
 * level and a charging flag, then runs smart charging. On disconnect it clears the flag and
 * cancels the charging notification. The two checks are independent, and an action can match at
 * most one.
 */
package com.ge.mobile.booster.pro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.BoostHelper;

public class PowerReceiver extends BroadcastReceiver {

    public static final String TAG = "d";


    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            AppUtils.logOnce(TAG, "ACTION_POWER_CONNECTED:");
            MyApp.getInstance().getPrefs().putLong("last_charge_time_stamp", System.currentTimeMillis());
            // The level comes from the cached battery info last filled by BatteryReceiver, not
            // from a fresh reading, so it reflects the most recent battery broadcast.
            MyApp.getInstance().getPrefs().putInt("last_charge_level_reference", MyApp.getInstance().getBatteryInfo().getLevel());
            MyApp.getInstance().getPrefs().putBoolean("is_charging", true);
            BoostHelper.runSmartCharging(context);
        }

        if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
            AppUtils.logOnce(TAG, "ACTION_POWER_DISCONNECTED:");
            MyApp.getInstance().getPrefs().putBoolean("is_charging", false);
            BoostHelper.cancelChargingNotification(context);
        }


    }
}
