package li.makemoney.activities;

import android.os.Handler;
import android.os.Looper;

import app.util.TaskRunner;

import li.makemoney.datos.MensajeChat;

/**
 * Marks the referral's unseen messages of an open chat as seen and refreshes each of their rows
 * (TaskRunner kind 16), so their highlight goes. ChatActivity runs it when the next message comes
 * (the stored list is already seen).
 */
public final class ChatMessageHandler implements Runnable {
    public final ChatActivity activity;

    public ChatMessageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (MensajeChat message : activity.messages) {
            if (message.noVisto()) {
                message.marcarVisto();
                new Handler(Looper.getMainLooper()).post(new TaskRunner(16, this, message));
            }
        }
    }
}
