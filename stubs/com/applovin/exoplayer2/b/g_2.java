// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK
// (AudioRendererEventListener, not in the build) and its event dispatcher (a_2), whose static
// methods hand one event to the listener.
package com.applovin.exoplayer2.b;

import com.applovin.exoplayer2.c.e;

public interface g_2 {
    void onAudioEnabled(e counters);

    void onAudioDecoderReleased(String decoderName);

    void onAudioSinkError(Exception error);

    final class a_2 {
        public final g_2 listener;

        public a_2(g_2 listener) {
            this.listener = listener;
        }

        public static void b(a_2 dispatcher, e counters) {
            dispatcher.listener.onAudioEnabled(counters);
        }

        public static void g(a_2 dispatcher, String decoderName) {
            dispatcher.listener.onAudioDecoderReleased(decoderName);
        }

        public static void j(a_2 dispatcher, Exception error) {
            dispatcher.listener.onAudioSinkError(error);
        }
    }
}
