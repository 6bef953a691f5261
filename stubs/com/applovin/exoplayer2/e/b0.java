// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (the body D8
// moved out of ExtractorsFactory's default method, not in the build): a factory that does not
// look at the URI gives its usual extractors.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public final class b0 {
    private b0() {
    }

    public static h_2[] a(l_2 factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }
}
