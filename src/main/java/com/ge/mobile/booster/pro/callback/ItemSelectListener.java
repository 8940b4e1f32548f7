package com.ge.mobile.booster.pro.callback;

import com.ge.mobile.booster.pro.model.MemoryUsage;
import com.ge.mobile.booster.pro.model.StorageInfo;

/**
 * Selection callbacks, one for a MemoryUsage entry and one for a StorageInfo entry.
 */
public interface ItemSelectListener {
    void onMemorySelected(MemoryUsage usage);

    void onProcessSelected(StorageInfo info);
}
