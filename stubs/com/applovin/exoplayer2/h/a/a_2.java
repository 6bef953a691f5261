// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a Bundleable
// value, not in the build): rebuilt from the Bundle it was saved to.
package com.applovin.exoplayer2.h.a;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public class a_2 implements g_2 {
    public final Bundle bundle;

    private a_2(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    // Inside this class a_2 alone names the inherited g_2.a_2, so the class is named in full.
    public static com.applovin.exoplayer2.h.a.a_2 b(Bundle bundle) {
        return new com.applovin.exoplayer2.h.a.a_2(bundle);
    }
}
