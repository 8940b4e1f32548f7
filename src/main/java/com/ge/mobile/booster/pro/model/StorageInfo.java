package com.ge.mobile.booster.pro.model;

/**
 * Storage figures in bytes: total, available and used.
 */
public class StorageInfo {
    long total;
    long available;
    long used;

    public StorageInfo(long j, long j2, long j3) {
        this.total = j;
        this.available = j2;
        this.used = j3;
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
