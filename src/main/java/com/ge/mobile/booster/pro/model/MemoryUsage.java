/*
 * Holds total and free amounts with a used percentage. The free percentage is derived as 100 minus
 * used, so used 37.5 gives free 62.5, and getUsed returns total minus free.
 */
package com.ge.mobile.booster.pro.model;

public class MemoryUsage {
    float freePercent;
    long total;
    float usedPercent;
    long free;

    public MemoryUsage(long total, long free, float usedPercent) {
        this.total = total;
        this.free = free;
        this.usedPercent = usedPercent;
        this.freePercent = 100.0f - usedPercent;
    }

    public long getTotal() {
        return this.total;
    }

    public float getFreePercent() {
        return this.freePercent;
    }

    public float getUsedPercent() {
        return this.usedPercent;
    }

    public long getUsed() {
        return this.total - this.free;
    }
}
