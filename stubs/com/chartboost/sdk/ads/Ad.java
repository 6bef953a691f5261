// Stand-in for Chartboost SDK 9's com.chartboost.sdk.ads.Ad (not in the build): an ad at a location.
package com.chartboost.sdk.ads;

public interface Ad {
    String getLocation();
}
