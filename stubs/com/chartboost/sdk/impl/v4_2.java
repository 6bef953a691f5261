// Stand-in for an obfuscated internal of Chartboost SDK 9 (com.chartboost.sdk.impl.v4, not in the
// build): rewarded callback delivery. No ad is ever ready here, so a load ends in a CacheError.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ShowEvent;

public class v4_2 {
    public static void a(RewardedCallback callback, Rewarded ad) {
        callback.onAdShown(new ShowEvent(null, ad), null);
    }

    public static void b(RewardedCallback callback, Rewarded ad) {
        callback.onAdDismiss(new DismissEvent(null, ad));
    }

    /** The ad's load request: there is no ad to load. */
    public static void a(v4_2 owner, Rewarded ad) {
        ad.callback.onAdLoaded(new CacheEvent(null, ad), new CacheError("No ad found"));
    }
}
