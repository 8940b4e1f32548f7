package com.ge.mobile.booster.pro.callback;

/**
 * Receives one chosen name string.
 */
public interface NameListener {
    void onNameChosen(String str);
}
