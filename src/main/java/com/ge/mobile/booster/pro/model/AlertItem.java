/*
 * Holds one alert's code, title, message, level and enabled flag. No member of this class assigns
 * tag.
 */
package com.ge.mobile.booster.pro.model;

public class AlertItem {
    int code;
    boolean enabled;
    int level;
    String message;
    String tag;
    String title;

    /**
     * Only the level is set: code stays 0, enabled stays false, and title, message and tag stay
     * null.
     */
    public AlertItem(int level) {
        this.level = level;
    }

    /**
     * Fixes the level at 2 and leaves the alert disabled.
     */
    public AlertItem(int code, String title, String message) {
        this.level = 2;
        this.code = code;
        this.title = title;
        this.message = message;
        this.enabled = false;
    }

    /**
     * Same as the three-argument form, except the enabled flag is taken from the caller.
     */
    public AlertItem(int code, String title, String message, boolean enabled) {
        this.level = 2;
        this.code = code;
        this.title = title;
        this.message = message;
        this.enabled = enabled;
    }

    public int getCode() {
        return this.code;
    }

    public int getLevel() {
        return this.level;
    }

    public String getTitle() {
        return this.title;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getTag() {
        return this.tag;
    }
}
