// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK
// (ExtractorsFactory, not in the build): the extractors to try, and (a) those for one URI with its
// response headers.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

public interface l_2 {
    h_2[] createExtractors();

    h_2[] a(Uri uri, Map responseHeaders);
}
