/*
 * Tests a heartbeat controller built with a fixed user agent and a single consumer. The first test
 * seeds its storage with an earlier day that has not been sent, and sends, which adds today. It
 * then reads the header twice: the first has both dates under one agent, and the second has none.
 * The second test shows that a controller without consumers stores nothing, and that a locked user
 * gets an empty header while the recorded heartbeat stays stored. Headers are undone by reversing
 * Base64, then gzip.
 */
package heartbeat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.UserManager;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import li.makemoney.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Firebase's heartbeat: one used date a day, sent once as gzipped URL-safe Base64 JSON. */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final UserAgentPublisher agent = () -> "fire-core-20.0.0";

    private HeartBeatController controller(Set<HeartBeatConsumer> consumers) {
        // The last argument supplies the same publisher each time, so every stored heartbeat
        // carries its agent string.
        return new HeartBeatController(context, "app", consumers, () -> agent);
    }

    private static String await(Task<String> task) throws Exception {
        // Polls the main looper until the task completes, so work posted back to it can finish; it
        // fails with "timed out" after the helper's limit.
        TestSupport.waitFor(task::isComplete);
        return task.getResult();
    }

    private static String decode(String header) throws Exception {
        // These flags must match the header's encoding: URL-safe alphabet, no '=' padding, no line
        // breaks.
        byte[] gzipped = Base64.decode(header, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gzipped))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void recordsOneDateADayAndSendsTheStoredDatesOnce() throws Exception {
        HeartBeatController controller = controller(Collections.singleton(new HeartBeatConsumer() {}));
        HeartBeatStorage storage = controller.storage.get();
        // A heartbeat recorded on an earlier day under the same agent and not sent yet.
        storage.setUserAgent(agent.getUserAgent());
        // Marks the earlier day as the last one used, so today still counts as a new day when the
        // controller records.
        storage.prefs.edit().putString("last-used-date", "2024-01-01").commit();
        storage.addUsedDate("2024-01-01");
        controller.sendStoredHeartBeats();
        // Sending runs in the background; wait until the one stored entry holds two dates, the
        // seeded day and today.
        TestSupport.waitFor(() -> storage.getStoredHeartBeats().get(0).getUsedDates().size() == 2);
        assertEquals(1, controller.recordHeartBeat()); // today is recorded already
        // Uses the storage's own formatter so that the expected string matches the stored one.
        String today = storage.formatDate(System.currentTimeMillis());

        String json = decode(await(controller.getHeartBeatTask()));
        assertEquals("{\"heartbeats\":[{\"agent\":\"fire-core-20.0.0\",\"dates\":[\"2024-01-01\",\"" + today + "\"]}],\"version\":\"2\"}", json);
        // Sent dates are removed, so asking again gives an empty list with the same version.
        assertEquals("{\"heartbeats\":[],\"version\":\"2\"}", decode(await(controller.getHeartBeatTask())));
    }

    @Test
    public void nothingIsRecordedWithoutConsumersNorSentWhileTheUserIsLocked() throws Exception {
        controller(Collections.emptySet()).sendStoredHeartBeats();
        HeartBeatController controller = controller(Collections.singleton(new HeartBeatConsumer() {}));
        // A second controller for the same context and name sees no stored heartbeats, so the
        // consumer-less send recorded nothing.
        assertEquals(0, controller.storage.get().getStoredHeartBeats().size());

        assertEquals(3, controller.recordHeartBeat());
        // Marks the user as locked, after which the header comes back empty and nothing is taken
        // from storage.
        shadowOf(context.getSystemService(UserManager.class)).setUserUnlocked(false);
        assertEquals("", await(controller.getHeartBeatTask()));
        assertEquals(1, controller.storage.get().getStoredHeartBeats().size());
    }
}
