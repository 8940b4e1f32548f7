/*
 * Describes one app for usage lists. The package name and label are fixed at construction, while
 * an icon, a UsageStats record and five boolean flags (selected, system, hidden, pinned, ignored)
 * are set afterwards. InstalledAppsTask and LaunchableAppsTask create these items and set only the
 * icon, leaving every flag false and usageStats null.
 */
package com.ge.mobile.booster.pro.model;

import android.app.usage.UsageStats;
import android.graphics.drawable.Drawable;

public class AppUsageItem {
    /**
     * A CharSequence, so text comparisons such as the tasks' label sort go through toString().
     */
    private CharSequence label;
    private Drawable icon;
    /**
     * The tasks pass activityInfo.packageName, a String, so getPackageName().equals(someString)
     * compares text. A non-String CharSequence stored here would make such equals checks return
     * false even for matching characters.
     */
    private CharSequence packageName;
    private boolean hidden;
    private boolean ignored;
    private boolean pinned;
    private boolean selected;
    private boolean system;
    /**
     * Per-package usage data from the usage stats service.
     */
    private UsageStats usageStats;

    /**
     * All flags start false.
     * icon and usageStats stay null until their setters run.
     */
    public AppUsageItem(CharSequence packageName, CharSequence label) {
        this.label = label;
        this.packageName = packageName;
        this.selected = false;
        this.system = false;
        this.hidden = false;
        this.pinned = false;
        this.ignored = false;
    }

    public CharSequence getLabel() {
        return this.label;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setUsageStats(UsageStats usageStats) {
        this.usageStats = usageStats;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public CharSequence getPackageName() {
        return this.packageName;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public boolean isSystem() {
        return this.system;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Returns null when setUsageStats was never called, which is the case for items built by the
     * app-list tasks.
     */
    public UsageStats getUsageStats() {
        return this.usageStats;
    }

    public boolean isIgnored() {
        return this.ignored;
    }
}
