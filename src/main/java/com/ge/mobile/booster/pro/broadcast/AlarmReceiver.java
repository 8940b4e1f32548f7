/*
 * Handles a scheduled alarm broadcast by reading the current hour of the day and passing it first
 * to the automatic boost routine and then to the automatic scan routine.
 */
package com.ge.mobile.booster.pro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.BoostHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = AlarmReceiver.class.getSimpleName();
    /**
     * Pattern "H" yields the hour 0 to 23 in the default time zone without padding; 9:30 pm
     * formats as "21" and parses to 21.
     */
    static DateFormat hourFormat = new SimpleDateFormat("H");
    int hour;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        hour = Integer.parseInt(hourFormat.format(cal.getTimeInMillis()));
        AppUtils.logOnce(TAG, "alarm received hour: " + hour);
        BoostHelper.runAutomaticBoost(context, hour);
        BoostHelper.runAutomaticScan(context, hour);
    }

}
