// Stand-in for Chartboost SDK 9's com.chartboost.sdk.callbacks.BannerCallback (not in the build).
package com.chartboost.sdk.callbacks;

public interface BannerCallback extends AdCallback {
}
