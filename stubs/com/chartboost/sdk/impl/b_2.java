// Stand-in for an obfuscated internal of Chartboost SDK 9 (com.chartboost.sdk.impl.b, not in the
// build): the ad unit's callback delivery. Each static method hands one event to the ad callback.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowEvent;

public class b_2 {
    public static void b(Ad ad, AdCallback callback, String adID, b_2 owner) {
        callback.onImpressionRecorded(new ImpressionEvent(adID, ad));
    }

    public static void a(Ad ad, AdCallback callback, String adID, b_2 owner) {
        callback.onAdShown(new ShowEvent(adID, ad), null);
    }

    public static void a(Ad ad, AdCallback callback, String adID, ClickError error, b_2 owner) {
        callback.onAdClicked(new ClickEvent(adID, ad), error);
    }

    public static void a(Ad ad, AdCallback callback, String adID, CacheError error, b_2 owner) {
        callback.onAdLoaded(new CacheEvent(adID, ad), error);
    }

    public static void a(AdCallback callback, Ad ad, String adID, int loadId) {
        callback.onAdRequestedToShow(new ShowEvent(adID, ad));
    }
}
