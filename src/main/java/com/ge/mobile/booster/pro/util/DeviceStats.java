/*
 * Reads a snapshot of external storage space from StatFs and of RAM from ActivityManager, and
 * packs each into a model object.
 */
package com.ge.mobile.booster.pro.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.ge.mobile.booster.pro.model.MemoryUsage;
import com.ge.mobile.booster.pro.model.StorageInfo;

public class DeviceStats {

    static final String TAG = "g";

    public static StorageInfo getStorageInfo() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

        long blockSize = statFs.getBlockSizeLong();
        // Sizes in bytes are block counts times block size; for example, 1,000,000 blocks of 4096
        // bytes give 4,096,000,000.
        long totalSize = statFs.getBlockCountLong() * blockSize;
        long availableSize = statFs.getAvailableBlocksLong() * blockSize;

        // Used space is derived as total minus available.
        return new StorageInfo(totalSize, availableSize, totalSize - availableSize);
    }

    public static MemoryUsage getMemoryUsage(Context context) {
        android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        activityManager.getMemoryInfo(memoryInfo);

        // Dividing by 1048576 gives whole megabytes and drops any remainder.
        long totalRam = memoryInfo.totalMem / 1048576L;
        long availableRam = memoryInfo.availMem / 1048576L;
        // Rounded to a whole percent, and the used share is 100 minus it. For example, 1536 MB
        // free of 4096 MB is 37.5, which rounds to 38, so 62 is reported as used.
        float availablePercent = (float) Math.round(memoryInfo.availMem * 100.0 / memoryInfo.totalMem);

        return new MemoryUsage(totalRam, availableRam, 100.0f - availablePercent);
    }

}
