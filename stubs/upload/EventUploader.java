// Stand-in for datatransport's Uploader (its fields are private in the real class): what an upload
// attempt (RetryTask kind 1) uses. upload(context, attempt) sends the stored batch of a context to
// its backend and records the outcome, rescheduling the next attempt on a transient error.
package upload;

import android.content.Context;

import com.applovin.exoplayer2.a.RewardRequestHandler;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.ArrayList;
import java.util.List;

public class EventUploader {
    public final Context context;
    public final BackendRegistry backendRegistry;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final SynchronizationGuard guard;

    public EventUploader(Context context, BackendRegistry backendRegistry, EventStore eventStore,
                         WorkScheduler workScheduler, SynchronizationGuard guard) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.guard = guard;
    }

    /**
     * Unlike the upload method of datatransport's Uploader, which runs on an executor, checks
     * network availability first and reschedules the next attempt when offline, this stub works on
     * the caller's thread, takes no completion callback and always loads and sends the batch
     * without checking the network.
     */
    public void upload(TransportContext context, int attempt) {
        TransportBackend backend = backendRegistry.get(context.getBackendName());
        // The batch is loaded under the guard (the loading section is RewardRequestHandler.execute).
        @SuppressWarnings("unchecked")
        Iterable<PersistedEvent> batch = (Iterable<PersistedEvent>) guard.runCriticalSection(new RewardRequestHandler(0, this, context));
        if (!batch.iterator().hasNext()) {
            return;
        }
        BackendResponse response;
        if (backend == null) {
            response = BackendResponse.fatalError();
        } else {
            List<EventInternal> events = new ArrayList<>();
            for (PersistedEvent event : batch) {
                events.add(event.getEvent());
            }
            response = backend.send(BackendRequest.builder().setEvents(events).setExtras(context.getExtras()).build());
        }
        guard.runCriticalSection(() -> {
            if (response.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
                eventStore.recordFailure(batch);
                workScheduler.schedule(context, attempt + 1);
            } else {
                eventStore.recordSuccess(batch);
                if (eventStore.hasPendingEventsFor(context)) {
                    workScheduler.schedule(context, 1);
                }
            }
            return null;
        });
    }
}
