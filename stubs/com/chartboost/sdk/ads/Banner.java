// Stand-in for Chartboost SDK 9's com.chartboost.sdk.ads.Banner (not in the build). Plain: it never
// loads an ad; it only carries its location and callback.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.BannerCallback;

public class Banner implements Ad {
    public final String location;
    public final BannerCallback callback;

    public Banner(String location, BannerCallback callback) {
        this.location = location;
        this.callback = callback;
    }

    @Override
    public String getLocation() {
        return location;
    }
}
