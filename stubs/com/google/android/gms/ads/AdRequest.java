// Ad service stand-in (for com.google.android.gms.ads, which no reachable registry serves),
// written from this app's calls: an empty request, since the stand-in AdView loads no ad.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
