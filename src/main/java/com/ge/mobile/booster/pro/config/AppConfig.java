package com.ge.mobile.booster.pro.config;

import com.ge.mobile.booster.pro.BuildFlags;
import com.ge.mobile.booster.pro.base.MyApp;

/**
 * Constants Data
 */
public class AppConfig {

    /* Debug mode */
    public static final boolean debuggable = BuildFlags.DEBUG_MODE;

    /* Package Name */
    public static String packageName = MyApp.getInstance().getPackageName();

    /* Play Store Url */
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=" + packageName;

    /* Build */
    public static final int buildNumber = BuildFlags.BUILD_NUMBER;

    /* Logging */
    public static final boolean loggingEnabled = BuildFlags.LOGGING_ENABLED;

}
