package ads;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * The ads loaded at start, shared by every screen. rewardCallback receives the outcome of the
 * rewarded video being shown (the offers screen sets it before showing one).
 */
public final class InterstitialAdHolder {
    public static MaxInterstitialAd interstitialAd;
    public static MaxRewardedAd rewardedAd;
    public static Object rewardCallback;
}
