/*
 * Three no-argument callbacks, for pause, reset and start events.
 */
package com.ge.mobile.booster.pro.callback;

public interface LifecycleListener {
    void onPause();

    void onReset();

    void onStart();
}
