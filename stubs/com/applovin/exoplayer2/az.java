// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (a Bundleable
// value, not in the build): rebuilt from the Bundle it was saved to.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class az implements g_2 {
    public final Bundle bundle;

    private az(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public static az c(Bundle bundle) {
        return new az(bundle);
    }
}
