/*
 * Provides static hooks, one for each playback or analytics event. Each hook takes a listener of
 * type b_2 and, in all but onEvents, an event time of type b_2.a_2, plus values specific to that
 * event. Every method body is empty, so a call reads none of its arguments, touches no state and
 * returns at once, and passing null for any argument raises nothing. The class has no fields, so
 * calls need no particular order and may come from any thread without coordination.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.v_2;

import java.io.IOException;

/**
 * Declared final with only static members, so it is called through its class name and can't be
 * subclassed to give a hook a body.
 */
public final class AnalyticsEventHelper {
   /**
    * Has the same signature as onVideoInputFormatChangedWithReuse, and since both bodies are
    * empty, calling either one has the same effect, which is none.
    */
   public static void onVideoInputFormatChanged(b_2 listener, b_2.a_2 eventTime, v_2 format, com.applovin.exoplayer2.c.h_2 evaluation) {
   }

   public static void onAudioCodecError(b_2 listener, b_2.a_2 eventTime, Exception error) {
   }

   public static void onRenderedFirstFrame(b_2 listener, b_2.a_2 eventTime, Object output, long renderTimeMs) {
   }

   public static void onVideoDecoderReleased(b_2 listener, b_2.a_2 eventTime, String decoderName) {
   }

   @Deprecated
   public static void onAudioDecoderInitializedDeprecated(b_2 listener, b_2.a_2 eventTime, String decoderName, long initializationDurationMs) {
   }

   /**
    * Neither long argument is read, so no range or ordering between the timestamp and the duration
    * is checked here.
    */
   public static void onVideoDecoderInitialized(b_2 listener, b_2.a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
   }

   public static void onIsLoadingChanged(b_2 listener, b_2.a_2 eventTime, boolean isLoading) {
   }

   @Deprecated
   public static void onPlayerStateChangedDeprecated(b_2 listener, b_2.a_2 eventTime, boolean playWhenReady, int state) {
   }

   /**
    * This is the only hook that gets the player (an) and an events set (b_2.b_3) instead of an
    * event time, and neither of them is read.
    */
   public static void onEvents(b_2 listener, an player, b_2.b_3 events) {
   }

   @Deprecated
   public static void onSeekStartedDeprecated(b_2 listener, b_2.a_2 eventTime) {
   }

   public static void onPlaybackStateChanged(b_2 listener, b_2.a_2 eventTime, int state) {
   }

   /**
    * The int and the two longs are ignored, so nothing here enforces any relation between
    * firstTime and secondTime.
    */
   public static void onPositionDiscontinuity(b_2 listener, b_2.a_2 eventTime, int value, long firstTime, long secondTime) {
   }

   @Deprecated
   public static void onDecoderDisabledDeprecated(b_2 listener, b_2.a_2 eventTime, int trackType, e counters) {
   }

   public static void onAudioDisabled(b_2 listener, b_2.a_2 eventTime, e counters) {
   }

   public static void onLoadStarted(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, com.applovin.exoplayer2.h.m_2 loadData) {
   }

   @Deprecated
   public static void onVideoEnabledDeprecated(b_2 listener, b_2.a_2 eventTime, v_2 format) {
   }

   public static void onVideoInputFormatChangedWithReuse(b_2 listener, b_2.a_2 eventTime, v_2 format, com.applovin.exoplayer2.c.h_2 evaluation) {
   }

   public static void onVideoCodecError(b_2 listener, b_2.a_2 eventTime, Exception error) {
   }

   public static void onAudioDecoderReleased(b_2 listener, b_2.a_2 eventTime, String decoderName) {
   }

   @Deprecated
   public static void onAudioDecoderInitializedDeprecatedLong(b_2 listener, b_2.a_2 eventTime, String decoderName, long initializationDurationMs) {
   }

   public static void onAudioDecoderInitializedTimed(b_2 listener, b_2.a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
   }

   public static void onSkipSilenceEnabledChanged(b_2 listener, b_2.a_2 eventTime, boolean enabled) {
   }

   public static void onPlayWhenReadyChanged(b_2 listener, b_2.a_2 eventTime, boolean playWhenReady, int reason) {
   }

   @Deprecated
   public static void onPlayerErrorDeprecated(b_2 listener, b_2.a_2 eventTime) {
   }

   public static void onRepeatModeChanged(b_2 listener, b_2.a_2 eventTime, int repeatMode) {
   }

   public static void onAudioEnabled(b_2 listener, b_2.a_2 eventTime, e counters) {
   }

   @Deprecated
   public static void onPlayerErrorClear(b_2 listener, b_2.a_2 eventTime) {
   }

   /**
    * Shares its parameter list with onLoadStarted and onLoadStartedInternal, and none of the three
    * reads loadInfo or loadData.
    */
   public static void onLoadCompleted(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, com.applovin.exoplayer2.h.m_2 loadData) {
   }

   public static void onVolumeChanged(b_2 listener, b_2.a_2 eventTime, float volume) {
   }

   public static void onAudioSinkError(b_2 listener, b_2.a_2 eventTime, Exception error) {
   }

   public static void onAudioSessionIdChanged(b_2 listener, b_2.a_2 eventTime, int sessionId) {
   }

   public static void onLoadingChangedInternal(b_2 listener, b_2.a_2 eventTime, boolean value) {
   }

   public static void onVideoSizeChanged(b_2 listener, b_2.a_2 eventTime, int width, int height) {
   }

   public static void onDrmKeysRestored(b_2 listener, b_2.a_2 eventTime) {
   }

   @Deprecated
   public static void onVideoSizeChangedDeprecated(b_2 listener, b_2.a_2 eventTime, int width, int height, int rotationDegrees, float pixelRatio) {
   }

   @Deprecated
   public static void onDrmSessionAcquiredDeprecated(b_2 listener, b_2.a_2 eventTime, int state) {
   }

   /**
    * Zero or negative frame counts and elapsed times pass without any check, because the body does
    * nothing with them.
    */
   public static void onDroppedVideoFrames(b_2 listener, b_2.a_2 eventTime, int droppedFrames, long elapsedMs) {
   }

   public static void onVideoDisabled(b_2 listener, b_2.a_2 eventTime, e counters) {
   }

   /**
    * No bitrate is derived here from loadTimeMs and bytesLoaded; all three values are simply
    * dropped.
    */
   public static void onBandwidthEstimate(b_2 listener, b_2.a_2 eventTime, int loadTimeMs, long bytesLoaded, long bitrateEstimate) {
   }

   public static void onDrmSessionManagerError(b_2 listener, b_2.a_2 eventTime, Exception error) {
   }

   @Deprecated
   public static void onDecoderEnabledDeprecated(b_2 listener, b_2.a_2 eventTime, int trackType, e counters) {
   }

   @Deprecated
   public static void onShuffleModeChangedDeprecated(b_2 listener, b_2.a_2 eventTime, boolean value) {
   }

   @Deprecated
   public static void onDecoderInputFormatDeprecated(b_2 listener, b_2.a_2 eventTime, int trackType, v_2 format) {
   }

   public static void onDrmSessionReleased(b_2 listener, b_2.a_2 eventTime) {
   }

   @Deprecated
   public static void onDecoderInitializedDeprecated(b_2 listener, b_2.a_2 eventTime, int trackType, String decoderName, long initializationDurationMs) {
   }

   public static void onDrmSessionAcquired(b_2 listener, b_2.a_2 eventTime, int state) {
   }

   public static void onSeekProcessed(b_2 listener, b_2.a_2 eventTime, long value) {
   }

   public static void onSkipSilenceChanged(b_2 listener, b_2.a_2 eventTime, boolean value) {
   }

   /**
    * Takes a long and then an int, the reverse of onDroppedVideoFrames, so passing one hook's
    * arguments to the other fails to compile, because a long does not narrow to an int implicitly.
    */
   public static void onDroppedFrames(b_2 listener, b_2.a_2 eventTime, long totalOffsetUs, int frameCount) {
   }

   public static void onDrmSessionAcquiredEvent(b_2 listener, b_2.a_2 eventTime) {
   }

   public static void onMediaItemTransition(b_2 listener, b_2.a_2 eventTime, ab_2 mediaItem, int reason) {
   }

   public static void onAudioUnderrun(b_2 listener, b_2.a_2 eventTime, int value) {
   }

   public static void onPlayerErrorChanged(b_2 listener, b_2.a_2 eventTime, ac value) {
   }

   public static void onRendererReady(b_2 listener, b_2.a_2 eventTime) {
   }

   public static void onPlaybackParametersChanged(b_2 listener, b_2.a_2 eventTime, ak value) {
   }

   public static void onTimelineChanged(b_2 listener, b_2.a_2 eventTime) {
   }

   public static void onMetadata(b_2 listener, b_2.a_2 eventTime, am value) {
   }

   public static void onTracksChanged(b_2 listener, b_2.a_2 eventTime, an.a_2 value) {
   }

   /**
    * Takes the old and new positions as an.e values instead of the raw longs of
    * onPositionDiscontinuity, and both are ignored.
    */
   public static void onPositionDiscontinuityInternal(b_2 listener, b_2.a_2 eventTime, an.e oldPosition, an.e newPosition, int reason) {
   }

   public static void onVideoEnabledEvent(b_2 listener, b_2.a_2 eventTime, e counters) {
   }

   public static void onCues(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 value) {
   }

   public static void onMediaLoadStarted(b_2 listener, b_2.a_2 eventTime, ad groups, com.applovin.exoplayer2.j.h_2 selections) {
   }

   public static void onLoadStartedInternal(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, com.applovin.exoplayer2.h.m_2 loadData) {
   }

   /**
    * This is the only hook that gets an IOException and a wasCanceled flag; the exception is
    * neither rethrown nor logged, so a failed load reported here leaves no trace.
    */
   public static void onLoadError(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, com.applovin.exoplayer2.h.m_2 loadData, IOException error, boolean wasCanceled) {
   }

   public static void onUpstreamDiscarded(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.m_2 loadData) {
   }

   public static void onVideoFrameProcessingOffset(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.m.o_2 value) {
   }

   /**
    * Has the same parameters as onVideoEnabledDeprecated; both are deprecated and both do nothing.
    */
   @Deprecated
   public static void onVideoEnabledDeprecatedInput(b_2 listener, b_2.a_2 eventTime, v_2 format) {
   }
}
