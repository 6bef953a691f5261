// Stand-in for Chartboost SDK 9's com.chartboost.sdk.ads.Rewarded (not in the build). Plain: it never
// loads an ad; it only carries its location and callback.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.RewardedCallback;

public class Rewarded implements Ad {
    public final String location;
    public final RewardedCallback callback;

    public Rewarded(String location, RewardedCallback callback) {
        this.location = location;
        this.callback = callback;
    }

    @Override
    public String getLocation() {
        return location;
    }
}
