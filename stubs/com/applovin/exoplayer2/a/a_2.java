// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK
// (AnalyticsCollector, not in the build): the bodies of its listener events, each handing one
// event to a listener.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;

public final class a_2 {
    private a_2() {
    }

    /** The event run after each iteration of a new collector's listeners: nothing to do. */
    public static void i0(b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {
    }

    public static void e0(b_2.a_2 eventTime, ab_2 mediaItem, int reason, b_2 listener) {
        listener.onMediaItemTransition(eventTime, mediaItem, reason);
    }

    public static void g0(b_2.a_2 eventTime, ak parameters, b_2 listener) {
        listener.onPlaybackParametersChanged(eventTime, parameters);
    }

    public static void T(b_2.a_2 eventTime, Exception error, b_2 listener) {
        listener.onAudioSinkError(eventTime, error);
    }

    public static void d0(b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 value, b_2 listener) {
        listener.onCues(eventTime, value);
    }

    public static void k(b_2.a_2 eventTime, am value, b_2 listener) {
        listener.onMetadata(eventTime, value);
    }

    public static void u(b_2.a_2 eventTime, an.a_2 value, b_2 listener) {
        listener.onTracksChanged(eventTime, value);
    }
}
