package com.ge.mobile.booster.pro.callback;

/**
 * Reports both a continuous float value and a discrete index; implementers must handle both.
 */
public interface ValueListener {
    void onValueChanged(float value);

    void onIndexChanged(int index);
}
