// Stand-in for an obfuscated internal of Chartboost SDK 9 (com.chartboost.sdk.impl.j3, not in the
// build): interstitial callback delivery. No ad is ever ready here, so a load ends in a CacheError.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ShowEvent;

public class j3_2 {
    public static void a(InterstitialCallback callback, Interstitial ad) {
        callback.onAdShown(new ShowEvent(null, ad), null);
    }

    public static void b(InterstitialCallback callback, Interstitial ad) {
        callback.onAdDismiss(new DismissEvent(null, ad));
    }

    /** The ad's load request: there is no ad to load. */
    public static void a(j3_2 owner, Interstitial ad) {
        ad.callback.onAdLoaded(new CacheEvent(null, ad), new CacheError("No ad found"));
    }
}
