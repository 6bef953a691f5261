// Stand-in for Unity Ads' com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler (not in the build); the
// SCAR adapter only receives it.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarInterstitialAdHandler {
}
