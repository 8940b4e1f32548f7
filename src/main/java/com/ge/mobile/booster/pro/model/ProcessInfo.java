package com.ge.mobile.booster.pro.model;

/**
 * One app from RunningAppsTask: package name, label, memory size and whether it is signed with the
 * platform key.
 */
public class ProcessInfo {
    String packageName;
    String label;
    long memorySize;
    boolean platformSigned;

    public ProcessInfo(String str, String str2, long j, boolean z) {
        this.packageName = str;
        this.label = str2;
        this.memorySize = j;
        this.platformSigned = z;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getMemorySize() {
        return this.memorySize;
    }
}
