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
}
