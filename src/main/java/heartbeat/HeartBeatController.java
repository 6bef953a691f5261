/*
 * Records heartbeat dates in storage when the storage says one is due, and hands stored heartbeats
 * to work on a single background thread. Reading and sending need the device user to be unlocked
 * on API 24 and above. recordHeartBeat and the body builder share the controller's lock.
 */
package heartbeat;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import background.SendTask;
import androidx.core.os.UserManagerCompat;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HeartBeatController implements HeartBeatInfo, HeartBeatSender {
    public static final HeartBeatThreadFactory THREAD_FACTORY = new HeartBeatThreadFactory();
    public final Context context;
    public final Executor executor;
    public final Set<HeartBeatConsumer> consumers;
    public final Provider<HeartBeatStorage> storage;
    public final Provider<UserAgentPublisher> userAgentPublisher;

    @Override
    public final Task<String> getHeartBeatTask() {
        boolean isUserUnlocked;
        // Below API 24 the user is treated as unlocked without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isUserUnlocked = UserManagerCompat.isUserUnlocked(this.context);
        } else {
            isUserUnlocked = true;
        }
        if (!isUserUnlocked) {
            // While the user is locked, the task completes at once with an empty string and
            // storage is not touched.
            return Tasks.forResult("");
        }
        return Tasks.call(this.executor, new HeartBeatBodyCallable(this));
    }

    @Override
    public final synchronized int recordHeartBeat() {
        boolean shouldRecord;
        long currentTimeMillis = System.currentTimeMillis();
        HeartBeatStorage heartBeatStorage = this.storage.get();
        synchronized (heartBeatStorage) {
            shouldRecord = heartBeatStorage.shouldRecord(currentTimeMillis);
        }
        if (shouldRecord) {
            synchronized (heartBeatStorage) {
                String formatDate = heartBeatStorage.formatDate(System.currentTimeMillis());
                // commit writes "last-used-date" synchronously, before the date is added to the
                // used-date list.
                heartBeatStorage.prefs.edit().putString("last-used-date", formatDate).commit();
                heartBeatStorage.addUsedDate(formatDate);
            }
            return 3;
        }
        return 1;
    }

    public final void sendStoredHeartBeats() {
        boolean isUserUnlocked;
        // With no consumers there is nothing to send, so both the unlock check and the send are
        // skipped.
        if (this.consumers.size() <= 0) {
            Tasks.forResult(null);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isUserUnlocked = UserManagerCompat.isUserUnlocked(this.context);
        } else {
            isUserUnlocked = true;
        }
        if (isUserUnlocked) {
            // SendTask runs on the same single-thread executor as the body builder, so the two
            // never run at the same time.
            Tasks.call(this.executor, new SendTask(this, 1));
        } else {
            Tasks.forResult(null);
        }
    }

    public HeartBeatController(Context context, String persistenceKey, Set<HeartBeatConsumer> consumers, Provider<UserAgentPublisher> userAgentPublisher) {
        // Each get() constructs a new HeartBeatStorage for the same context and persistence key.
        Provider<HeartBeatStorage> storage = () -> new HeartBeatStorage(context, persistenceKey);
        // Core size 0, maximum 1 and an unbounded queue give at most one worker thread, which runs
        // tasks in submission order and exits after 30 idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), THREAD_FACTORY);
        this.storage = storage;
        this.consumers = consumers;
        this.executor = threadPoolExecutor;
        this.userAgentPublisher = userAgentPublisher;
        this.context = context;
    }

    public HeartBeatController() {
        throw null;
    }
}
