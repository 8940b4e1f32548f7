/*
 * Fixed build constants: a build number plus logging and debug switches.
 */
package com.ge.mobile.booster.pro;

public final class BuildFlags {
    public static final Integer BUILD_NUMBER = 1;
    public static final Boolean LOGGING_ENABLED = false;
    public static final Boolean DEBUG_MODE = false;
}
