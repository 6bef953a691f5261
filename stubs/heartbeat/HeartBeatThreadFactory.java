// Stand-in for firebase-common's heartbeat thread factory (not in firebase-common 20.0.0): names
// the worker thread of the heartbeat executor.
package heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartBeatThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }
}
