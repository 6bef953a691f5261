// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK
// (VideoRendererEventListener, not in the build) and its event dispatcher (a_2), whose static
// method hands the event to the listener.
package com.applovin.exoplayer2.m;

import com.applovin.exoplayer2.c.e;

public interface n_2 {
    void onVideoEnabled(e counters);

    final class a_2 {
        public final n_2 listener;

        public a_2(n_2 listener) {
            this.listener = listener;
        }

        public static void e(a_2 dispatcher, e counters) {
            dispatcher.listener.onVideoEnabled(counters);
        }
    }
}
