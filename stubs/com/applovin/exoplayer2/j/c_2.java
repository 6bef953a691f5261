// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (not in the
// build): a value (e) rebuilt from the Bundle it was saved to.
package com.applovin.exoplayer2.j;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public class c_2 {
    public static final class e implements g_2 {
        public final Bundle bundle;

        private e(Bundle bundle) {
            this.bundle = new Bundle(bundle);
        }

        public static e b(Bundle bundle) {
            return new e(bundle);
        }
    }
}
