// Stand-in for Chartboost SDK 9's com.chartboost.sdk.events.ImpressionEvent (not in the build): the ad an event
// is about and its id.
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

public final class ImpressionEvent {
    public final String adID;
    public final Ad ad;

    public ImpressionEvent(String adID, Ad ad) {
        this.adID = adID;
        this.ad = ad;
    }
}
