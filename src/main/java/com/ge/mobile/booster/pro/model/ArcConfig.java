package com.ge.mobile.booster.pro.model;

/**
 * Defaults are level 50 and temperature 24. The setters store values without any range check.
 */
public class ArcConfig {
    int level = 50;
    float temperature = 24.0f;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The battery temperature in degrees Celsius, which BatteryReceiver stores through setTemperature.
     */
    public float getTemperature() {
        return this.temperature;
    }

    /**
     * The battery level, which BatteryReceiver stores through setLevel.
     */
    public int getLevel() {
        return this.level;
    }
}
