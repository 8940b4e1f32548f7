// Ad service stand-in (for com.google.android.gms.ads, which no reachable registry serves),
// written from this app's calls: the callbacks the app overrides, as no-op base methods. The
// stand-in AdView never loads an ad, so only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** An ad was loaded (the app shows its ad container here). Never called by this stand-in. */
    public void onAdLoaded() {
    }

    /** The ad was closed. Overridden empty by the app; never called here. */
    public void onAdClosed() {
    }

    /** The user left the app through the ad. Overridden empty by the app; never called here. */
    public void onAdLeftApplication() {
    }

    /** The ad was opened. Overridden empty by the app; never called here. */
    public void onAdOpened() {
    }

    /** No ad was loaded; errorCode says why. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
