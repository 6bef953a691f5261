// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a Bundleable
// value, not in the build): rebuilt from the Bundle it was saved to.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class x_2 implements g_2 {
    public final Bundle bundle;

    private x_2(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public static x_2 c(Bundle bundle) {
        return new x_2(bundle);
    }
}
