/*
 * Shows a one-button dialog that back and outside taps can't close. The user's only way out is the
 * button, whose SingleActionClickListener dismisses the dialog and then calls the callback.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;

public final class SingleButtonDialogTask implements Runnable {
    public final Activity activity;
    public final String title;
    public final String message;
    public final String positiveText;
    public final NotificationHelper.SingleActionListener callback;

    public SingleButtonDialogTask(Activity activity, String title, String message, String positiveText, NotificationHelper.SingleActionListener callback) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.callback = callback;
    }

    @Override
    public void run() {
        // If the activity is null or finishing, nothing is shown, and the callback is never
        // called, so callers waiting on it will not continue.
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, new SingleActionClickListener(callback))
                    .setCancelable(false)
                    .show();
        }
    }
}
