// Stand-in for an obfuscated internal of Chartboost SDK 9 (com.chartboost.sdk.impl.a, not in the
// build): an ad's listener inside the SDK, handed two strings about the ad. The static form is the
// posted call; it reaches the instance method, which a listener overrides.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Ad;

public class a_2 {
    public void a(Ad ad, String first, String second) {
    }

    public static void a(Ad ad, a_2 owner, String first, String second) {
        owner.a(ad, first, second);
    }
}
