/*
 * Holds one storage reading as three byte counts fixed at construction; getUsedBytes and
 * getUsedSize both return the same used figure, and no accessor exposes available.
 */
package com.ge.mobile.booster.pro.model;

/**
 * Storage figures in bytes: total, available and used.
 */
public class StorageInfo {
    long total;
    long available;
    long used;

    public StorageInfo(long total, long available, long used) {
        this.total = total;
        this.available = available;
        this.used = used;
    }

    public long getTotalBytes() {
        return this.total;
    }

    public long getUsedBytes() {
        return this.used;
    }

    public long getUsedSize() {
        return this.used;
    }
}
