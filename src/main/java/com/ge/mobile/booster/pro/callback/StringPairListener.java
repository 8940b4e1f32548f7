package com.ge.mobile.booster.pro.callback;

/**
 * Receives the package name and the label of an added app.
 */
public interface StringPairListener {
    void onPackageAdded(String packageName, String appName);
}
