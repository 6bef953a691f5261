// Stand-in for an obfuscated internal of Chartboost SDK 9 (com.chartboost.sdk.impl.b6, not in the
// build): its listener for a URL the ad asks to open.
package com.chartboost.sdk.impl;

public final class b6_2 {
    private b6_2() {
    }

    public interface a_2 {
        void a(String url);
    }
}
