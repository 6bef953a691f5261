package actions;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import app.ui.NotificationHelper;

/**
 * Merged lambdas, chosen by kind. Kind 4 is the transport upload's first critical section: it
 * cleans up the event store. Kind 18 receives the notification channel the user picked in the
 * notifications dialog (DialogTask mode 1) and opens that channel's system settings.
 */
public final class ActivityAction implements SynchronizationGuard.CriticalSection<Object>,
        NotificationHelper.TextCallback {
    public final Object target;
    public final int kind;

    public ActivityAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        return ((EventStore) target).cleanUp();
    }

    @Override
    public void onTextReceived(String channelId) {
        Fragment fragment = (Fragment) target;
        // Channel settings exist from Android 8 on; the caller only offers this path there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            fragment.startActivity(intent);
        }
    }
}
