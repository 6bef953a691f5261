/*
 * Tests MultiplexedCallback, RewardRequestHandler and OfferLoadCallback, each of which chooses its
 * behaviour by an int kind passed at construction. Player-event kinds are invoked on a recording
 * analytics listener. Store kinds read Cursors into TransportContexts, a boolean or concatenated
 * bytes, or wrap a Throwable in SynchronizationException. Crash-report kinds turn a0_2 value maps
 * into JSON and back. The remaining kinds build extractors and Bundle-created objects and run DRM
 * listeners.
 */
package com.applovin.exoplayer2.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import com.applovin.exoplayer2.*;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.*;

import o6.a0_2;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D8's merged lambdas of AppLovin's player, the transport store and Crashlytics, kind by kind. */
@RunWith(RobolectricTestRunner.class)
public class MergedLambdasTest {
    private final List<String> events = new ArrayList<>();
    /**
     * A single instance compared with ==, so each noted event shows whether this exact event time
     * arrived.
     */
    private final b_2.a_2 eventTime = new b_2.a_2();

    /** An analytics listener that notes each event it is told, with whether the event time came along. */
    private final b_2 listener = new b_2() {
        // For example, a speed change to 1.5 delivered with this event time is noted as
        // "parameters true 1.5".
        private void note(String name, b_2.a_2 time, Object value) { events.add(name + " " + (time == eventTime) + " " + value); }
        @Override public void onMediaItemTransition(b_2.a_2 t, ab_2 item, int reason) { note("transition", t, reason); }
        @Override public void onPlaybackParametersChanged(b_2.a_2 t, ak p) { note("parameters", t, p.bundle.getFloat("speed")); }
        @Override public void onAudioSinkError(b_2.a_2 t, Exception x) { note("sinkError", t, x.getMessage()); }
        @Override public void onCues(b_2.a_2 t, com.applovin.exoplayer2.g.a_2 v) { note("cues", t, v != null); }
        @Override public void onMetadata(b_2.a_2 t, am v) { note("metadata", t, v != null); }
        @Override public void onTracksChanged(b_2.a_2 t, an.a_2 v) { note("tracks", t, v != null); }
    };

    @Test
    public void playerEventsReachTheListener() {
        Bundle speed = new Bundle();
        speed.putFloat("speed", 1.5f);
        Object[][] cases = {
                {new RewardRequestHandler(0, eventTime, new ak(speed)), "parameters true 1.5"},
                {new RewardRequestHandler(1, eventTime, new Exception("underrun")), "sinkError true underrun"},
                {new RewardRequestHandler(2, eventTime, new com.applovin.exoplayer2.g.a_2()), "cues true true"},
                {new RewardRequestHandler(3, eventTime, new am()), "metadata true true"},
                {new RewardRequestHandler(4, eventTime, new an.a_2()), "tracks true true"},
                {new OfferLoadCallback(2, eventTime, new ab_2(), 0), "transition true 2"},
        };
        for (Object[] c : cases) {
            events.clear();
            ((com.applovin.exoplayer2.l.p_2.a_2) c[0]).invoke(listener);
            assertEquals(List.of(c[1]), events);
            // A listener that keeps the defaults gets the event through AnalyticsEventHelper, which ignores it.
            ((com.applovin.exoplayer2.l.p_2.a_2) c[0]).invoke(new b_2() {});
        }
    }

    @Test
    public void storeCursorsAndLockTimeouts() {
        // try-with-resources closes both cursors even if an assertion fails.
        try (MatrixCursor contexts = new MatrixCursor(new String[]{"_id", "backend_name", "priority", "extras"});
             MatrixCursor rows = new MatrixCursor(new String[]{"payload"})) {
            // Row 1 has priority 0, which maps to DEFAULT, and null extras. Row 2 has priority 2,
            // which maps to HIGHEST, and Base64 extras that decode back to {7, 8}.
            contexts.addRow(new Object[]{1, "cct", 0, null});
            contexts.addRow(new Object[]{2, "log", 2, Base64.encodeToString(new byte[]{7, 8}, Base64.DEFAULT)});
            assertEquals(List.of(TransportContext.builder().setBackendName("cct").setPriority(Priority.DEFAULT).build(),
                            TransportContext.builder().setBackendName("log").setPriority(Priority.HIGHEST).setExtras(new byte[]{7, 8}).build()),
                    new MultiplexedCallback(20).apply(contexts));
            // Kind 21 gives false on an empty cursor and true once rows exist.
            assertEquals(false, new MultiplexedCallback(21).apply(rows));
            rows.addRow(new Object[]{new byte[]{1, 2, 3}});
            rows.addRow(new Object[]{new byte[]{4, 5}});
            assertEquals(true, new MultiplexedCallback(21).apply(rows));
            // Kind 22 joins the payload column across the rows in order: {1,2,3} followed by
            // {4,5}.
            assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, (byte[]) new MultiplexedCallback(22).apply(rows));
        }
        Throwable busy = new IllegalStateException("busy");
        // Kinds 18 and 19 each throw SynchronizationException with a fixed message and keep the
        // given Throwable as the cause.
        for (Object[] c : new Object[][]{{18, "Timed out while trying to open db."}, {19, "Timed out while trying to acquire the lock."}}) {
            SynchronizationException e = Assert.assertThrows(SynchronizationException.class, () -> new MultiplexedCallback((int) c[0]).apply(busy));
            assertEquals(c[1], e.getMessage());
            assertSame(busy, e.getCause());
        }
    }

    @Test
    public void crashReportsGoToJsonAndBack() throws Exception {
        a0_2 session = new a0_2();
        session.values.put("identifier", "s1");
        session.values.put("crashed", true);
        a0_2 report = new a0_2();
        report.values.put("sdkVersion", "18.2.0");
        report.values.put("platform", 4L);
        report.values.put("session", session);
        // Keys come out in insertion order, the Long 4 is written without quotes, and the nested
        // a0_2 becomes a nested JSON object.
        String json = new String((byte[]) new MultiplexedCallback(0).apply(report), StandardCharsets.UTF_8);
        assertEquals("{\"sdkVersion\":\"18.2.0\",\"platform\":4,\"session\":{\"identifier\":\"s1\",\"crashed\":true}}", json);
        // Kinds 26, 27 and 0 all parse the JSON back, and whole numbers come back as Long.
        for (int mode : new int[]{26, 27, 0}) {
            a0_2 parsed = (a0_2) new MultiplexedCallback(mode).b(new JsonReader(new StringReader(json)));
            assertEquals(report.values.keySet(), parsed.values.keySet());
            assertEquals(4L, parsed.values.get("platform"));
            assertEquals(session.values, ((a0_2) parsed.values.get("session")).values);
        }
    }

    @Test
    public void playerFactoriesCreatorsAndDrmEvents() {
        Class<?>[] extractors = {com.applovin.exoplayer2.e.b.b_2.class, com.applovin.exoplayer2.e.f.d_2.class,
                com.applovin.exoplayer2.e.g.e.class, com.applovin.exoplayer2.e.h.c_2.class, com.applovin.exoplayer2.e.i.c_2.class,
                com.applovin.exoplayer2.e.j.a_2.class};
        // Kinds 7 to 12 each return an extractor array. The element at mode minus 7 in the list
        // gives the expected class of its first entry.
        for (int mode = 7; mode <= 12; mode++) {
            assertEquals(extractors[mode - 7], new MultiplexedCallback(mode).a(Uri.EMPTY, Collections.emptyMap())[0].getClass());
        }
        // Given an empty Bundle, each listed kind creates an object of its listed class.
        Object[][] creators = {{1, ab_2.c_2.class}, {2, ak.class}, {3, an.e.class}, {4, az.class}, {5, ba_2.a_2.class},
                {13, com.applovin.exoplayer2.h.a.a_2.class}, {14, com.applovin.exoplayer2.j.c_2.e.class},
                {15, com.applovin.exoplayer2.m.o_2.class}, {0, x_2.class}};
        for (Object[] c : creators) {
            assertEquals(c[1], new MultiplexedCallback((int) c[0]).fromBundle(new Bundle()).getClass());
        }
        com.applovin.exoplayer2.d.g_2.a_2 drm = new com.applovin.exoplayer2.d.g_2.a_2();
        // Two listeners are registered, so kind 0 must run each of them once, in the order they
        // were added.
        drm.listeners.add(() -> events.add("restored"));
        drm.listeners.add(() -> events.add("restored"));
        new MultiplexedCallback(0).accept(drm);
        assertEquals(List.of("restored", "restored"), events);
    }
}
