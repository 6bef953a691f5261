// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK
// (PlaybackParameters, not in the build): rebuilt from the Bundle it was saved to.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class ak implements g_2 {
    public final Bundle bundle;

    public ak(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }
}
