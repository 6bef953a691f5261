// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK
// (DrmSessionEventListener, not in the build) and its event dispatcher (a_2): a() tells each
// listener that the DRM keys were restored.
package com.applovin.exoplayer2.d;

import java.util.concurrent.CopyOnWriteArrayList;

public interface g_2 {
    void onDrmKeysRestored();

    final class a_2 {
        public final CopyOnWriteArrayList<g_2> listeners = new CopyOnWriteArrayList<>();

        public void a() {
            for (g_2 listener : listeners) {
                c(this, listener);
            }
        }

        public static void c(a_2 dispatcher, g_2 listener) {
            listener.onDrmKeysRestored();
        }
    }
}
