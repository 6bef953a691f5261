// Stand-in for Chartboost SDK 9's com.chartboost.sdk.ads.Interstitial (not in the build). Plain: it never
// loads an ad; it only carries its location and callback.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.InterstitialCallback;

public class Interstitial implements Ad {
    public final String location;
    public final InterstitialCallback callback;

    public Interstitial(String location, InterstitialCallback callback) {
        this.location = location;
        this.callback = callback;
    }

    @Override
    public String getLocation() {
        return location;
    }
}
