// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK
// (AnalyticsListener, not in the build), with its event time (a_2) and event set (b_3). As D8
// left it, each default method's body lives in AnalyticsEventHelper.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;

public interface b_2 {
    final class a_2 {
    }

    final class b_3 {
    }

    default void onMediaItemTransition(a_2 eventTime, ab_2 mediaItem, int reason) {
        AnalyticsEventHelper.onMediaItemTransition(this, eventTime, mediaItem, reason);
    }

    default void onPlaybackParametersChanged(a_2 eventTime, ak parameters) {
        AnalyticsEventHelper.onPlaybackParametersChanged(this, eventTime, parameters);
    }

    default void onAudioSinkError(a_2 eventTime, Exception error) {
        AnalyticsEventHelper.onAudioSinkError(this, eventTime, error);
    }

    default void onCues(a_2 eventTime, com.applovin.exoplayer2.g.a_2 value) {
        AnalyticsEventHelper.onCues(this, eventTime, value);
    }

    default void onMetadata(a_2 eventTime, am value) {
        AnalyticsEventHelper.onMetadata(this, eventTime, value);
    }

    default void onTracksChanged(a_2 eventTime, an.a_2 value) {
        AnalyticsEventHelper.onTracksChanged(this, eventTime, value);
    }
}
