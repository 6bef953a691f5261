// Stand-in for datatransport's TransportBackend under the name the decompiled code gives it (the
// real interface calls prepare "decorate"): prepares an event for its backend and sends batches.
package backends;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;

public interface EventBackend {
    EventInternal prepare(EventInternal event);

    BackendResponse send(BackendRequest request);
}
