/*
 * Shows a two-button dialog that can't be dismissed by back or an outside tap, so the user has to
 * pick one of the buttons. Both button listeners wrap the same DualActionListener, so the caller
 * decides what each answer does.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;

import listeners.PositiveClickListener;

public final class ConfirmDialogTask implements Runnable {
    public final Activity activity;
    public final String title;
    public final String message;
    public final String negativeText;
    public final NotificationHelper.DualActionListener listener;
    public final String positiveText;

    public ConfirmDialogTask(Activity activity, String title, String message, String negativeText, String positiveText, NotificationHelper.DualActionListener listener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.negativeText = negativeText;
        this.listener = listener;
        this.positiveText = positiveText;
    }

    @Override
    public void run() {
        // If the activity is null or finishing, no dialog is shown and neither listener method is
        // ever called.
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(negativeText, new NegativeClickListener(listener))
                    .setPositiveButton(positiveText, new PositiveClickListener(listener, 1))
                    .setCancelable(false)
                    .show();
        }
    }
}
