package heartbeat;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the heartbeat payload: stored entries as JSON, gzipped, then URL-safe Base64 text.
 */
public final class HeartBeatBodyCallable implements Callable {
    public final HeartBeatController controller;

    public HeartBeatBodyCallable(HeartBeatController controller) {
        this.controller = controller;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        // Holding the controller's lock keeps this read-and-clear from interleaving with
        // recordHeartBeat, which is synchronized on the same controller.
        synchronized (this.controller) {
            HeartBeatStorage storage = this.controller.storage.get();
            ArrayList storedHeartBeats = storage.getStoredHeartBeats();
            // Entries are cleared as soon as they are read, so each one goes into at most one
            // payload.
            storage.clearStoredHeartBeats();
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < storedHeartBeats.size(); i++) {
                HeartBeatResult heartBeatResult = (HeartBeatResult) storedHeartBeats.get(i);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("agent", heartBeatResult.getUserAgent());
                jSONObject.put("dates", new JSONArray(heartBeatResult.getUsedDates()));
                jSONArray.put(jSONObject);
            }
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("heartbeats", jSONArray);
            // Resulting shape: {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}.
            jSONObject2.put("version", "2");
            String jSONObject3 = jSONObject2.toString();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Flags 11 = NO_PADDING | NO_WRAP | URL_SAFE
            Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
            try {
                // Gzip writes into the Base64 stream, so compression happens before encoding.
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream);
                try {
                    gZIPOutputStream.write(jSONObject3.getBytes("UTF-8"));
                } catch (Throwable th) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                // Close order matters: gzip first flushes its trailer into the encoder, and Base64
                // must close before the buffer is read, or output is cut short.
                gZIPOutputStream.close();
            } catch (Throwable th) {
                try {
                    base64OutputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            base64OutputStream.close();
            // Base64 output is ASCII, so reading it back as UTF-8 loses nothing.
            return byteArrayOutputStream.toString("UTF-8");
        }
    }
}
