// Stand-in for Chartboost SDK 9's com.chartboost.sdk.callbacks.InterstitialCallback (not in the build): a
// full-screen ad also reports its dismissal.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.DismissEvent;

public interface InterstitialCallback extends AdCallback {
    void onAdDismiss(DismissEvent event);
}
