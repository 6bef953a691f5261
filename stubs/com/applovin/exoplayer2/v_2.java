// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (Format, not in the
// build): a value the player's listeners are handed; the app's code only passes it on.
package com.applovin.exoplayer2;

public class v_2 {
}
