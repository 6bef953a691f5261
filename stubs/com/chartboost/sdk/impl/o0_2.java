// Stand-in for an obfuscated internal of Chartboost SDK 9 (com.chartboost.sdk.impl.o0, not in the
// build): banner callback delivery. No ad is ever ready here, so a load ends in a CacheError.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowEvent;

public class o0_2 {
    public static void a(BannerCallback callback, Banner banner) {
        callback.onAdShown(new ShowEvent(null, banner), null);
    }

    public static void b(BannerCallback callback, Banner banner) {
        callback.onImpressionRecorded(new ImpressionEvent(null, banner));
    }

    public static void c(BannerCallback callback, Banner banner) {
        callback.onAdLoaded(new CacheEvent(null, banner), null);
    }

    public static void d(BannerCallback callback, Banner banner) {
        callback.onAdRequestedToShow(new ShowEvent(null, banner));
    }

    public static void e(BannerCallback callback, Banner banner) {
        callback.onAdClicked(new ClickEvent(null, banner), null);
    }

    /** The banner's load request: there is no ad to load. */
    public static void a(o0_2 owner, Banner banner) {
        banner.callback.onAdLoaded(new CacheEvent(null, banner), new CacheError("No ad found"));
    }
}
