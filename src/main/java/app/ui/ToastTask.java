/*
 * Shows a message as a toast for an activity. Kind 0 uses the long duration and any other kind the
 * short one. In both cases the toast is dropped without notice when the activity is null or
 * finishing.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;

public final class ToastTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final String message;

    public ToastTask(Activity activity, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (activity != null && !activity.isFinishing()) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // The short branch covers every kind except 0.
                if (activity != null && !activity.isFinishing()) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
}
