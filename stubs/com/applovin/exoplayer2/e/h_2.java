// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (Extractor, not
// in the build): reads one container format.
package com.applovin.exoplayer2.e;

public interface h_2 {
}
