package com.ge.mobile.booster.pro.model;

/**
 * Defaults are progress 50 and thickness 24. The setters store values without any range check.
 */
public class ArcConfig {
    int progress = 50;
    float thickness = 24.0f;

    public float getThickness() {
        return this.thickness;
    }

    public void setThickness(float f) {
        this.thickness = f;
    }

    public void setProgress(int i) {
        this.progress = i;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * The battery temperature in degrees Celsius, which BatteryReceiver stores as the thickness.
     */
    public float getTemperature() {
        return this.thickness;
    }

    /**
     * The battery level, which BatteryReceiver stores as the progress.
     */
    public int getLevel() {
        return this.progress;
    }
}
