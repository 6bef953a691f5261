// Stand-in for datatransport's DefaultScheduler (its fields are private in the real class): what
// scheduling an event uses, i.e. its backend (DispatchTask kind 3), the store and the work
// scheduler (com.applovin.exoplayer2.a.OfferOpenCallback kind 1).
package scheduling;

import backends.EventBackendRegistry;

import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.util.logging.Logger;

import sync.CriticalGuard;

public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    public final EventBackendRegistry backendRegistry;
    public final WorkScheduler workScheduler;
    public final EventStore eventStore;
    public final CriticalGuard guard;

    public EventScheduler(EventBackendRegistry backendRegistry, WorkScheduler workScheduler,
                          EventStore eventStore, CriticalGuard guard) {
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
