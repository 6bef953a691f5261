// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (Consumer, not
// in the build).
package com.applovin.exoplayer2.l;

public interface h_2 {
    void accept(Object value);
}
