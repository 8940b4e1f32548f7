package com.ge.mobile.booster.pro.model;

/**
 * A package and its time in the foreground, in milliseconds, from usage stats.
 */
public class UsageRecord {
    String packageName;
    long usageTime;

    public UsageRecord(String packageName, long usageTime) {
        this.packageName = packageName;
        this.usageTime = usageTime;
    }

    public String getPackageName() {
        return this.packageName;
    }

    /**
     * The foreground time is the figure this record supplies in place of a memory size.
     */
    public long getMemorySize() {
        return this.usageTime;
    }

    /**
     * A day's foreground time in milliseconds fits in an int.
     */
    public int getUsageTime() {
        return (int) this.usageTime;
    }
}
