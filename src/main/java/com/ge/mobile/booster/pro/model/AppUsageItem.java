package com.ge.mobile.booster.pro.model;

import android.app.usage.UsageStats;
import android.graphics.drawable.Drawable;

/**
 * Row model for app lists, filled by the app-loading tasks.
 */
public class AppUsageItem {
    private CharSequence label;
    private Drawable icon;
    private CharSequence packageName;
    private boolean hidden;
    private boolean ignored;
    private boolean pinned;
    private boolean selected;
    private boolean system;
    private UsageStats usageStats;

    /**
     * The first argument is stored as label and the second as packageName. All flags start false.
     * icon and usageStats stay null until their setters run.
     */
    public AppUsageItem(CharSequence charSequence, CharSequence charSequence2) {
        this.label = charSequence;
        this.packageName = charSequence2;
        this.selected = false;
        this.system = false;
        this.hidden = false;
        this.pinned = false;
        this.ignored = false;
    }

    public CharSequence getLabel() {
        return this.label;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setUsageStats(UsageStats usageStats2) {
        this.usageStats = usageStats2;
    }

    public void setSelected(boolean z) {
        this.selected = z;
    }

    public CharSequence getPackageName() {
        return this.packageName;
    }

    public void setSystem(boolean z) {
        this.system = z;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setHidden(boolean z) {
        this.hidden = z;
    }

    public void setPinned(boolean z) {
        this.pinned = z;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setIgnored(boolean z) {
        this.ignored = z;
    }

    public boolean isSystem() {
        return this.system;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public UsageStats getUsageStats() {
        return this.usageStats;
    }

    public boolean isIgnored() {
        return this.ignored;
    }
}
