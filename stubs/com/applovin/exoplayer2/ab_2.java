// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (MediaItem, not
// in the build): a media item, and (c_2) a part of it rebuilt from the Bundle it was saved to.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class ab_2 {
    public static final class c_2 implements g_2 {
        public final Bundle bundle;

        private c_2(Bundle bundle) {
            this.bundle = new Bundle(bundle);
        }

        public static c_2 b(Bundle bundle) {
            return new c_2(bundle);
        }
    }
}
