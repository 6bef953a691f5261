// Stand-in for firebase-messaging's EnhancedIntentService as the decompiled code reaches it: an
// intent is handled and its task completed, even when handling fails.
package messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class IntentTaskHandler {
    public abstract void handleIntent(Intent intent);

    public static void process(IntentTaskHandler handler, Intent intent, TaskCompletionSource completion) {
        try {
            handler.handleIntent(intent);
        } finally {
            completion.setResult(null);
        }
    }
}
