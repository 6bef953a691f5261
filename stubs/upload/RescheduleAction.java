// Stand-in for a lambda of datatransport's Uploader: with no network, the upload is handed back to
// the work scheduler as the next attempt.
package upload;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class RescheduleAction implements SynchronizationGuard.CriticalSection<Object> {
    public final int attempt;
    public final EventUploader uploader;
    public final TransportContext context;

    public RescheduleAction(int attempt, EventUploader uploader, TransportContext context) {
        this.attempt = attempt;
        this.uploader = uploader;
        this.context = context;
    }

    @Override
    public Object execute() {
        uploader.workScheduler.schedule(context, attempt + 1);
        return null;
    }
}
