/*
 * Wraps the private preferences file "my_pref" with typed getters and setters. Every setter
 * commits at once, and every getter returns a fixed default when the key is missing: "" for
 * strings, 0 for numbers and false for booleans.
 */
package com.ge.mobile.booster.pro.base;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public static final String KEY = "a";
    Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private int mode = Context.MODE_PRIVATE;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("my_pref", mode);
        // One editor is reused by every setter; commit writes synchronously, so a value is
        // readable right after the call returns, but the calling thread blocks on the disk write.
        editor = prefs.edit();
        this.context = context;
    }

    // Defaults the stored start version to 10 when none is set
    public String getStartVersion() {
        // The second read returns the value just committed, so after the first call the stored
        // version is reused rather than reset.
        if (prefs.getString("start_version", null) == null)
            setStartVersion(String.valueOf(10));

        return prefs.getString("start_version", null);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The getters cannot tell a missing key from a stored default such as 0, so callers check
     * contains first when that matters.
     */
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setStartVersion(String version) {
        editor.putString("start_version", version);
        editor.commit();
    }
}
