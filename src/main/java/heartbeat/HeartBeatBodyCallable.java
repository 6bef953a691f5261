/*
 * Builds the heartbeat payload on the controller's executor. Under the controller's lock it takes
 * and clears all stored heartbeats and writes them as JSON with version "2". It then gzips the
 * JSON and returns it as URL-safe Base64 with no padding or line breaks.
 */
package heartbeat;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartBeatBodyCallable implements Callable {
    public final HeartBeatController controller;

    public HeartBeatBodyCallable(HeartBeatController controller) {
        this.controller = controller;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        // Locks the same monitor as the synchronized recordHeartBeat, so no heartbeat can be
        // recorded between reading and clearing the stored list.
        synchronized (this.controller) {
            HeartBeatStorage storage = this.controller.storage.get();
            ArrayList storedHeartBeats = storage.getStoredHeartBeats();
            // Entries are cleared before encoding, so if a later step throws, they are not
            // restored.
            storage.clearStoredHeartBeats();
            // An empty store still yields a payload with an empty heartbeats array, which is
            // encoded and returned.
            JSONArray heartbeats = new JSONArray();
            for (int i = 0; i < storedHeartBeats.size(); i++) {
                HeartBeatResult heartBeatResult = (HeartBeatResult) storedHeartBeats.get(i);
                JSONObject heartbeat = new JSONObject();
                heartbeat.put("agent", heartBeatResult.getUserAgent());
                heartbeat.put("dates", new JSONArray(heartBeatResult.getUsedDates()));
                heartbeats.put(heartbeat);
            }
            JSONObject payload = new JSONObject();
            payload.put("heartbeats", heartbeats);
            payload.put("version", "2");
            String payloadJson = payload.toString();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Bytes flow from the JSON through gzip and Base64 into the byte array. Each nested
            // catch closes its stream and attaches any close error as suppressed before
            // rethrowing.
            Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream);
                try {
                    gZIPOutputStream.write(payloadJson.getBytes("UTF-8"));
                } catch (Throwable th) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                // Gzip is closed before the Base64 stream so its trailer gets encoded, and Base64
                // is closed before the buffer is read so its final characters are flushed.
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
            return byteArrayOutputStream.toString("UTF-8");
        }
    }
}
