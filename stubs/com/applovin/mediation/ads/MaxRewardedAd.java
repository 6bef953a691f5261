// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxRewardedAd (SDK not in the build).
// Plain: loading finds no ad, so none is ever ready.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxRewardedAd {
    public final String adUnitId;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
