// Ad service stand-in (for com.google.android.gms.ads, which no reachable registry serves),
// written from this app's calls. There is no ad service to start, so initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
