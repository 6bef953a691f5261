// Stand-in for datatransport's DefaultScheduler (its fields are private in the real class): an
// event is scheduled on the executor through its backend (DispatchTask kind 3), stored and handed
// to the work scheduler (com.applovin.exoplayer2.a.f0_2 kind 1).
package scheduling;

import app.tasks.DispatchTask;

import backends.EventBackendRegistry;

import callbacks.ScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import sync.CriticalGuard;

public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    public final Executor executor;
    public final EventBackendRegistry backendRegistry;
    public final WorkScheduler workScheduler;
    public final EventStore eventStore;
    public final CriticalGuard guard;

    public EventScheduler(Executor executor, EventBackendRegistry backendRegistry, WorkScheduler workScheduler,
                          EventStore eventStore, CriticalGuard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    public void schedule(TransportContext context, EventInternal event, ScheduleCallback callback) {
        executor.execute(new DispatchTask(this, context, callback, event, 3));
    }
}
