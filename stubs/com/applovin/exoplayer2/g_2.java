// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (Bundleable,
// not in the build): a value that can be rebuilt from a Bundle by its Creator.
package com.applovin.exoplayer2;

import android.os.Bundle;

public interface g_2 {
    interface a_2 {
        g_2 fromBundle(Bundle bundle);
    }
}
