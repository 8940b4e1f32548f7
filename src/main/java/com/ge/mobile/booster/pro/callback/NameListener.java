package com.ge.mobile.booster.pro.callback;

/**
 * Receives the package name of a removed app.
 */
public interface NameListener {
    void onPackageRemoved(String packageName);
}
