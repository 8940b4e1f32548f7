package com.ge.mobile.booster.pro.callback;

import com.ge.mobile.booster.pro.model.MemoryUsage;
import com.ge.mobile.booster.pro.model.StorageInfo;

/**
 * Update callbacks, one for the memory usage and one for the storage info.
 */
public interface ItemSelectListener {
    void onMemoryUpdated(MemoryUsage usage);

    void onStorageUpdated(StorageInfo info);
}
