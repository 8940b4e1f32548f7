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

    public ProcessInfo(String packageName, String label, long memorySize, boolean platformSigned) {
        this.packageName = packageName;
        this.label = label;
        this.memorySize = memorySize;
        this.platformSigned = platformSigned;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getMemorySize() {
        return this.memorySize;
    }
}
