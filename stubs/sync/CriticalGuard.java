// Stand-in for datatransport's SynchronizationGuard under the name the decompiled code gives it
// (the real interface calls its method runCriticalSection): runs one critical section at a time.
package sync;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class CriticalGuard {
    public <T> T runCritical(SynchronizationGuard.CriticalSection<T> section) {
        synchronized (this) {
            return section.execute();
        }
    }
}
