/*
 * Builds a Typeface from a font file path given relative to the app's assets folder.
 */
package com.ge.mobile.booster.pro.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
    public static Typeface loadTypeface(Context context, String filePath) {
        return Typeface.createFromAsset(context.getAssets(), filePath);
    }
}
