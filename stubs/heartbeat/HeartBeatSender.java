// Stand-in for firebase-common's HeartBeatController interface (not in firebase-common 20.0.0):
// the stored heartbeats as a header value.
package heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartBeatSender {
    Task<String> getHeartBeatTask();
}
