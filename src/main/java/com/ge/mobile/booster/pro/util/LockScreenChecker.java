/*
 * Keeps one process-wide instance that answers whether the device's lock screen is secured, by
 * asking the KeyguardManager system service.
 */
package com.ge.mobile.booster.pro.util;

import android.app.KeyguardManager;
import android.content.Context;

public class LockScreenChecker {
    private Context context = null;

    private LockScreenChecker() {
        this.context = null;
    }

    private LockScreenChecker(Context context) {
        this.context = context;
    }

    private static LockScreenChecker instance;

    /**
     * The context passed on the first call is kept for good. Later calls return the same instance
     * and ignore their argument, and a null first argument leaves the instance with no context.
     */
    public static LockScreenChecker getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new LockScreenChecker(context);
            } else {
                instance = new LockScreenChecker();
            }
        }
        return instance;
    }

    public boolean isLockScreenSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) this.context
                .getSystemService( context.KEYGUARD_SERVICE);

        // Reports false when the keyguard service is not available.
        if (keyguardManager != null) {
            return keyguardManager.isKeyguardSecure();
        } else {
            return false;
        }
    }
}
