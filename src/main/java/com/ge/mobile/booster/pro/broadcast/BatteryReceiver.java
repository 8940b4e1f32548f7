/*
 * Receives battery status broadcasts and converts the temperature to degrees. It stores
 * temperature and level in the app-wide battery info and forwards both to the static
 * chargeListener when one is set. Smart charging runs only when the level differs from the last
 * level stored in preferences; the first broadcast just seeds that stored level.
 */
package com.ge.mobile.booster.pro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.callback.ValueListener;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.BoostHelper;

public class BatteryReceiver extends BroadcastReceiver {

    public static ValueListener chargeListener;
    static final String TAG = "a";


    @Override
    public void onReceive(final Context context, Intent intent) {
        // The extra is in tenths of a degree Celsius, so 315 becomes 31.5; a missing extra gives
        // 0.
        float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0F;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

        MyApp.getInstance().getBatteryInfo().setTemperature(temperature);
        MyApp.getInstance().getBatteryInfo().setLevel(level);

        if (chargeListener != null) {
            chargeListener.onTemperatureChanged(temperature);
            chargeListener.onLevelChanged(level);
        }

        // Example: stored 80 and broadcast 80 does nothing; broadcast 81 stores 81 and runs smart
        // charging. With no stored key, the level is saved without running it.
        if (MyApp.getInstance().getPrefs().contains("last_charge_level")) {
            if (level != MyApp.getInstance().getPrefs().getInt("last_charge_level")) {
                MyApp.getInstance().getPrefs().putInt("last_charge_level", level);

                AppUtils.logOnce(TAG, "last charge level: " + level);

                BoostHelper.runSmartCharging(context);
            }
        } else
            MyApp.getInstance().getPrefs().putInt("last_charge_level", level);
    }
}
