// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (not in the
// build): a value (a_2) rebuilt from the Bundle it was saved to.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class ba_2 {
    public static final class a_2 implements g_2 {
        public final Bundle bundle;

        private a_2(Bundle bundle) {
            this.bundle = new Bundle(bundle);
        }

        // Inside this class a_2 alone names the inherited g_2.a_2, so the class is named in full.
        public static ba_2.a_2 b(Bundle bundle) {
            return new ba_2.a_2(bundle);
        }
    }
}
