// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (Player, not in
// the build): its commands (a_2) and a playback position (e) rebuilt from the Bundle it was saved
// to.
package com.applovin.exoplayer2;

import android.os.Bundle;

public interface an {
    final class a_2 {
    }

    final class e implements g_2 {
        public final Bundle bundle;

        private e(Bundle bundle) {
            this.bundle = new Bundle(bundle);
        }

        public static e b(Bundle bundle) {
            return new e(bundle);
        }
    }
}
