/*
 * Implements many unrelated callback interfaces in one class, and the int given to the constructor
 * chooses which branch each method runs. apply turns database cursors into a list of transport
 * contexts, a flag for whether rows exist, or joined blob bytes; it rethrows timeouts as
 * SynchronizationException and by default encodes a report to UTF-8 bytes. createExtractors,
 * fromBundle and b each map mode to a factory or reader. Every switch ends in a default, so a mode
 * meant for one method still gives a result in any other: an instance built with mode 18 that
 * calls fromBundle gets x_2.c(bundle).
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.az;
import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.x_2;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

import m4.q;

import o6.a0_2;

public final class MultiplexedCallback implements com.applovin.exoplayer2.l.p_2.b_2, g_2.a_2, com.applovin.exoplayer2.l.h_2,
        com.applovin.exoplayer2.e.l_2, TransportScheduleCallback, q.a_2, LibraryVersionComponent.VersionExtractor<Context>,
        Deferred.DeferredHandler, p6.a_2.a_3, Transformer {
    /**
     * Final and set only once, so an instance behaves the same way in every method from
     * construction onward.
     */
    public final int mode;

    public MultiplexedCallback(int mode) {
        this.mode = mode;
    }

    /**
     * Casts o to the type its mode expects, and a mismatch raises ClassCastException before any
     * work is done.
     */
    @Override
    public final Object apply(Object o) {
        switch (mode) {
            // Modes 18 and 19 never return normally; they throw with the argument as the cause, so
            // o must be a Throwable.
            case 18:
                {
                    Throwable cause = (Throwable) o;
                    throw new SynchronizationException("Timed out while trying to open db.", cause);
                }
            case 19:
                {
                    Throwable cause = (Throwable) o;
                    throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
                }
            case 20:
                {
                    Cursor cursor = (Cursor) o;
                    ArrayList list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        // Columns are read by position: 1 a string, 2 an int passed through
                        // PriorityMapping.valueOf, 3 optional Base64 extras.
                        TransportContext.Builder builder = TransportContext.builder();
                        builder.setBackendName(cursor.getString(1));
                        builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                        String encodedExtras = cursor.getString(3);
                        // A null column leaves the extras null instead of decoding.
                        builder.setExtras(encodedExtras == null ? null : Base64.decode(encodedExtras, Base64.DEFAULT));
                        list.add(builder.build());
                    }
                    return list;
                }
            // An empty cursor gives false and any row at all gives true, without any row being
            // read.
            case 21:
                {
                    Cursor cursor = (Cursor) o;
                    return cursor.getCount() > 0;
                }
            case 22:
                {
                    // Joins all blob chunks of the cursor into one array
                    Cursor cursor = (Cursor) o;
                    ArrayList list = new ArrayList<>();
                    // Works in two passes so the output is allocated only once; for example,
                    // chunks of 3 and 5 bytes first add up to a totalLength of 8.
                    int totalLength = 0;
                    while (cursor.moveToNext()) {
                        byte[] blob = cursor.getBlob(0);
                        list.add(blob);
                        totalLength += blob.length;
                    }
                    byte[] joined = new byte[totalLength];
                    int offset = 0;
                    // Copies each chunk at the running offset, so the 3-byte chunk lands at 0 and
                    // the 5-byte chunk at 3, filling all 8 bytes; a cursor with no rows gives an
                    // empty array.
                    for (int index = 0; index < list.size(); index++) {
                        byte[] chunk = (byte[]) list.get(index);
                        System.arraycopy(chunk, 0, joined, offset, chunk.length);
                        offset += chunk.length;
                    }
                    return joined;
                }
            default:
                {
                    a0_2 report = (a0_2) o;
                    DataEncoder encoder = p6.a_2.a;
                    StringWriter writer = new StringWriter();
                    // An IOException from the encoder is swallowed, so whatever was written before
                    // the failure is still returned as bytes.
                    try {
                        encoder.encode(report, writer);
                    } catch (IOException ignored) {}
                    return writer.toString().getBytes(Charset.forName("UTF-8"));
                }
        }
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Every case makes the identical call and passes this, so mode matters only through what
        // the callee does with this instance.
        switch (mode) {
            case 7:
                return com.applovin.exoplayer2.e.b0.a(this, uri, map);
            case 8:
                return com.applovin.exoplayer2.e.b0.a(this, uri, map);
            case 9:
                return com.applovin.exoplayer2.e.b0.a(this, uri, map);
            case 10:
                return com.applovin.exoplayer2.e.b0.a(this, uri, map);
            case 11:
                return com.applovin.exoplayer2.e.b0.a(this, uri, map);
            default:
                return com.applovin.exoplayer2.e.b0.a(this, uri, map);
        }
    }

    /**
     * Ignores mode; o must be a com.applovin.exoplayer2.d.g_2.a_2 or the cast fails.
     */
    @Override
    public final void accept(Object o) {
        ((com.applovin.exoplayer2.d.g_2.a_2) o).a();
    }

    /**
     * Modes 26 and 27 select readers d and b, and any other mode, including modes meant for other
     * methods, reads with a.
     */
    @Override
    public final Object b(JsonReader reader) throws IOException {
        switch (mode) {
            case 26:
                return p6.a_2.d(reader);
            case 27:
                return p6.a_2.b(reader);
            default:
                return p6.a_2.a(reader);
        }
    }

    @Override
    public final String extract(Context context) {
        return FirebaseCommonRegistrar.a(context);
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        switch (mode) {
            case 7:
                return com.applovin.exoplayer2.e.b.b_2.d();
            case 8:
                return com.applovin.exoplayer2.e.f.d_2.e();
            case 9:
                return com.applovin.exoplayer2.e.g.e.e();
            case 10:
                return com.applovin.exoplayer2.e.h.c_2.b();
            case 11:
                return com.applovin.exoplayer2.e.i.c_2.b();
            default:
                return com.applovin.exoplayer2.e.j.a_2.d();
        }
    }

    /**
     * Both handle and onSchedule have empty bodies, so the provider or scheduling error passed in
     * is dropped.
     */
    @Override
    public final void handle(Provider result) {}

    @Override
    public final void onSchedule(Exception error) {}

    @Override
    public final g_2 fromBundle(Bundle bundle) {
        switch (mode) {
            case 1:
                return ab_2.c_2.b(bundle);
            case 2:
                return new ak(bundle);
            case 3:
                return an.e.b(bundle);
            case 4:
                return az.c(bundle);
            case 5:
                return ba_2.a_2.b(bundle);
            case 13:
                return com.applovin.exoplayer2.h.a.a_2.b(bundle);
            case 14:
                return com.applovin.exoplayer2.j.c_2.e.b(bundle);
            case 15:
                return com.applovin.exoplayer2.m.o_2.b(bundle);
            default:
                return x_2.c(bundle);
        }
    }

    @Override
    public final void invoke(Object o, com.applovin.exoplayer2.l.m_2 flags) {
        a_2.i0((b_2) o, flags);
    }
}
