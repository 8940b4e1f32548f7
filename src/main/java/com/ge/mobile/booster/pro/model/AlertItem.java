package com.ge.mobile.booster.pro.model;

public class AlertItem {
    int code;
    boolean enabled;
    int level;
    String message;
    String tag;
    String title;

    /**
     * Only level is set; title, message and tag stay null.
     */
    public AlertItem(int i) {
        this.level = i;
    }

    /**
     * level is fixed at 2 whatever the arguments, and enabled starts false.
     */
    public AlertItem(int i, String str, String str2) {
        this.level = 2;
        this.code = i;
        this.title = str;
        this.message = str2;
        this.enabled = false;
    }

    public AlertItem(int i, String str, String str2, boolean z) {
        this.level = 2;
        this.code = i;
        this.title = str;
        this.message = str2;
        this.enabled = z;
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
