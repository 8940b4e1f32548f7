package com.ge.mobile.booster.pro.callback;

/**
 * Reports the battery temperature and level; implementers must handle both.
 */
public interface ValueListener {
    void onTemperatureChanged(float temperature);

    void onLevelChanged(int level);
}
