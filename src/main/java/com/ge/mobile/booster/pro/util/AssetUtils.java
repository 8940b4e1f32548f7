/*
 * Loads a whole asset into a string by copying it in 4 KB chunks into an in-memory buffer and
 * decoding the collected bytes as UTF-8; read failures are reported through AppUtils.logOnce.
 */
package com.ge.mobile.booster.pro.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    static final String TAG = "k";

    /**
     * Reads an asset file as UTF-8 text. Returns null when it cannot be read.
     */
    public static String readAssetFile(Context context, String name) {
        try {
            InputStream is = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            is.close();
            // Decoding only after all bytes are collected keeps a multi-byte character that
            // straddles two chunks intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A failure without a message is not logged, but null is still returned.
            if (e.getMessage() != null)
                AppUtils.logOnce(TAG, "IOException: " + e.getMessage());
            return null;
        }
    }
}
