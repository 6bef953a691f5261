// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd (SDK not in the build).
// Plain: loading finds no ad, so none is ever ready.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd {
    public final String adUnitId;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
