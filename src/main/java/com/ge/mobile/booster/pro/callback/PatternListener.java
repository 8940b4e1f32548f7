/*
 * Two no-argument callbacks: a forgot-pattern click and a finished pattern.
 */
package com.ge.mobile.booster.pro.callback;

public interface PatternListener {
    void onForgotPatternClicked();

    void onPatternComplete();
}
