package com.ge.mobile.booster.pro.callback;

/**
 * Receives two chosen strings together, in the order the caller passes them.
 */
public interface StringPairListener {
    void onPairChosen(String str, String str2);
}
