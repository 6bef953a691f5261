// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (VideoSize, not
// in the build): rebuilt from the Bundle it was saved to.
package com.applovin.exoplayer2.m;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public class o_2 implements g_2 {
    public final Bundle bundle;

    private o_2(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public static o_2 b(Bundle bundle) {
        return new o_2(bundle);
    }
}
