/*
 * Gson model for the JSON loaded by MetadataTask. A top-level "data" object holds "duplicate" and
 * "suspicious" arrays, and each entry carries a "bundle_name" string. Keys absent from the JSON
 * leave the matching fields null, so callers must null-check getData and both lists.
 */
package com.ge.mobile.booster.pro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScanMetadata {
    @SerializedName("data")
    private ScanData data;

    public class BundleItem implements Serializable {
        @SerializedName("bundle_name")
        private String bundleName;

        public String getBundleName() {
            return this.bundleName;
        }
    }

    public class ScanData implements Serializable {
        @SerializedName("duplicate")
        List<BundleItem> duplicates;
        @SerializedName("suspicious")
        List<BundleItem> suspicious;

        public List<BundleItem> getDuplicates() {
            return this.duplicates;
        }

        public List<BundleItem> getSuspicious() {
            return this.suspicious;
        }
    }

    public ScanData getData() {
        return this.data;
    }
}
