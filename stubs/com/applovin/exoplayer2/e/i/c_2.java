// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (an extractor of
// one container format with its factory, not in the build).
package com.applovin.exoplayer2.e.i;

import com.applovin.exoplayer2.e.h_2;

public class c_2 implements h_2 {
    public static h_2[] b() {
        return new h_2[]{new c_2()};
    }
}
