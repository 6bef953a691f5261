// Stand-in for a lambda of firebase-common's heartbeat controller (kind 1 = registerHeartBeat):
// records today's heartbeat under the current user agent.
package background;

import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.concurrent.Callable;

import heartbeat.HeartBeatController;

public final class SendTask implements Callable<Object> {
    public final HeartBeatController controller;
    public final int kind;

    public SendTask(HeartBeatController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object call() {
        synchronized (controller) {
            UserAgentPublisher publisher = controller.userAgentPublisher.get();
            controller.storage.get().setUserAgent(publisher.getUserAgent());
            controller.recordHeartBeat();
        }
        return null;
    }
}
