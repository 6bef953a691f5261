/*
 * Exercises datatransport scheduling and uploading against in-memory collaborators. A
 * dynamic-proxy EventStore is backed by a list, a WorkScheduler and a backend append to a shared
 * log, the registry knows only "cct", and the guard runs each section directly. The order of lines
 * in the log is the main assertion, so tests clear it between phases. Further tests cover the job
 * service finishing without a reschedule, and messaging intents whose completion source completes
 * even when handling throws.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.TaskRunner;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.datatransport.runtime.*;
import com.google.android.datatransport.runtime.backends.*;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.*;
import com.google.android.datatransport.runtime.scheduling.persistence.*;
import com.google.android.datatransport.runtime.synchronization.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import messaging.IntentTaskHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scheduling.EventScheduler;
import upload.EventUploader;

/**
 * Google datatransport: an event is scheduled through its backend; an upload waits for the network.
 * Firebase messaging: an intent is handled, then its task completed.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportTasksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> log = new ArrayList<>();
    private final TransportContext cct = TransportContext.builder().setBackendName("cct").build();
    private final EventInternal event = EventInternal.builder().setTransportName("fire").setEventMillis(1).setUptimeMillis(2)
            .setEncodedPayload(new EncodedPayload(Encoding.of("json"), "{}".getBytes())).build();
    /**
     * Mutable so that a test can switch the backend's answer between ok and a transient error
     * between upload runs.
     */
    private BackendResponse response = BackendResponse.ok(0);

    /** The events kept until sent, in memory. */
    private final List<PersistedEvent> stored = new ArrayList<>();
    /**
     * The proxy dispatches on the method name. persist appends with the current list size as the
     * id, recordSuccess removes the events it is given, and loadBatch returns a copy, so removals
     * do not disturb a batch already handed out.
     */
    private final EventStore store = (EventStore) Proxy.newProxyInstance(EventStore.class.getClassLoader(), new Class<?>[]{EventStore.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "persist": stored.add(PersistedEvent.create(stored.size(), (TransportContext) args[0], (EventInternal) args[1])); return null;
                    case "recordSuccess": ((Iterable<?>) args[0]).forEach(stored::remove); return null;
                    // Ignores which context is asked about and reports any stored event.
                    case "hasPendingEventsFor": return !stored.isEmpty();
                    case "loadBatch": return new ArrayList<>(stored);
                    case "cleanUp": log.add("cleanUp"); return 0;
                    default: return null; // recordFailure: the events stay
                }
            });
    private final WorkScheduler work = new WorkScheduler() {
        @Override public void schedule(TransportContext c, int attempt) { log.add("schedule " + c.getBackendName() + " " + attempt); }
        // The forced variant ignores the flag, so both variants produce the same log line.
        @Override public void schedule(TransportContext c, int attempt, boolean force) { schedule(c, attempt); }
    };
    private final TransportBackend backend = new TransportBackend() {
        // send logs the "prepared" value of the first event, so the log shows that the event went
        // through decorate before it was uploaded.
        @Override public EventInternal decorate(EventInternal e) { return e.toBuilder().addMetadata("prepared", "yes").build(); }
        @Override public BackendResponse send(BackendRequest request) { log.add("send " + request.getEvents().iterator().next().get("prepared")); return response; }
    };
    /**
     * Any other name yields null. The second dispatch below shows that the scheduler then reports
     * an IllegalArgumentException.
     */
    private final BackendRegistry registry = name -> name.equals("cct") ? backend : null;
    private final SynchronizationGuard guard = new SynchronizationGuard() {
        // synchronized keeps sections from overlapping, and each section runs on the calling
        // thread.
        @Override public synchronized <T> T runCriticalSection(CriticalSection<T> section) { return section.execute(); }
    };

    @Test
    public void anEventIsDecoratedByItsBackendStoredAndItsUploadScheduled() {
        EventScheduler scheduler = new EventScheduler(registry, work, store, guard);
        List<Exception> results = new ArrayList<>();
        TransportScheduleCallback callback = results::add;
        // Dispatching stores the decorated event and asks for one upload, logged as attempt 1.
        new DispatchTask(scheduler, cct, callback, event, 3).run();
        assertEquals(1, stored.size());
        assertEquals("yes", stored.get(0).getEvent().get("prepared"));
        assertEquals(List.of("schedule cct 1"), log);

        // The backend "none" is not registered: the callback receives an IllegalArgumentException
        // with the backend named, and nothing more is stored. The first callback result, null,
        // comes from the successful dispatch.
        new DispatchTask(scheduler, TransportContext.builder().setBackendName("none").build(), callback, event, 3).run();
        assertEquals(2, results.size());
        assertEquals(null, results.get(0));
        assertTrue(results.get(1) instanceof IllegalArgumentException);
        assertEquals("Transport backend 'none' is not registered", results.get(1).getMessage());
        assertEquals(1, stored.size());
    }

    @Test
    public void anUploadWithoutNetworkIsRescheduledAsTheNextAttempt() {
        EventUploader uploader = new EventUploader(app, registry, store, work, guard);
        // Pre-stores one decorated event so that the uploader has a batch to send.
        stored.add(PersistedEvent.create(0, cct, backend.decorate(event)));
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, nothing is sent: cleanUp runs, attempt 2 is rescheduled as
        // attempt 3, and then the completion runnable runs.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new RetryTask(uploader, cct, 2, () -> log.add("done")).run();
        assertEquals(List.of("cleanUp", "schedule cct 3", "done"), log);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        log.clear();
        // A transient error means the event is sent but kept, because recordFailure leaves the
        // list alone, and the next attempt is scheduled.
        response = BackendResponse.transientError();
        new RetryTask(uploader, cct, 2, () -> log.add("done")).run();
        assertEquals(List.of("cleanUp", "send yes", "schedule cct 3", "done"), log);
        assertEquals(1, stored.size());

        log.clear();
        // On ok, the event is removed and no reschedule follows.
        response = BackendResponse.ok(0);
        new RetryTask(uploader, cct, 3, () -> log.add("done")).run();
        assertEquals(List.of("cleanUp", "send yes", "done"), log);
        assertEquals(0, stored.size());

        // A store that can't be locked: the attempt is handed back to the work scheduler.
        log.clear();
        // A guard that always throws SynchronizationException means neither cleanUp nor send runs,
        // and attempt 4 is handed back as attempt 5.
        SynchronizationGuard locked = new SynchronizationGuard() {
            @Override public <T> T runCriticalSection(CriticalSection<T> section) { throw new SynchronizationException("locked", null); }
        };
        new RetryTask(new EventUploader(app, registry, store, work, locked), cct, 4, () -> log.add("done")).run();
        assertEquals(List.of("schedule cct 5", "done"), log);
    }

    @Test
    public void theUploadJobFinishesWithoutReschedule() {
        // Kind 11 with the service and no extra value finishes the job, and the shadow records
        // that no reschedule was requested.
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        new TaskRunner(11, service, null).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertEquals(false, shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void aMessagingIntentIsHandledAndItsTaskCompletedEvenWhenHandlingFails() {
        // Logs each intent's action and throws when the "fail" extra is present.
        IntentTaskHandler service = new IntentTaskHandler() {
            @Override public void handleIntent(Intent intent) {
                log.add(intent.getAction());
                if (intent.hasExtra("fail")) {
                    throw new IllegalStateException("bad message");
                }
            }
        };
        TaskCompletionSource<Void> completion = new TaskCompletionSource<>();
        TaskCompletionSource<Void> failing = new TaskCompletionSource<>();
        // Running this task calls handleIntent and then completes the given source.
        new RewardDialogTask(service, new Intent("MESSAGING_EVENT"), completion, 1).run();
        // The exception still escapes run, yet the source is completed, so completion does not
        // depend on handling succeeding.
        assertThrows(IllegalStateException.class, new RewardDialogTask(service, new Intent("BAD").putExtra("fail", true), failing, 1)::run);
        assertEquals(List.of("MESSAGING_EVENT", "BAD"), log);
        assertTrue(completion.getTask().isSuccessful());
        // Only isComplete is checked here, which shows that the task finished but not how it
        // finished.
        assertTrue(failing.getTask().isComplete());
    }
}
