/*
 * Contract for showing a loaded interstitial or rewarded ad for a placement, with the outcome
 * reported through the matching handler passed in.
 */
package ads.scar;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import admodel.AdPlacementInfo;

public interface ScarAdDisplay {
  void showInterstitial(Context context, AdPlacementInfo scarOpportunity, ScarInterstitialAdHandler iScarInterstitialAdHandler);

  void showRewarded(Context context, AdPlacementInfo scarOpportunity, ScarRewardedAdHandler iScarRewardedAdHandler);
}
