/*
 * Closes the dialog whose button was pressed, then calls onDismiss, so the callback always runs
 * after the dialog is gone.
 */
package app.ui;

import android.content.DialogInterface;

public final class SingleActionClickListener implements DialogInterface.OnClickListener {
    public final NotificationHelper.SingleActionListener listener;

    public SingleActionClickListener(NotificationHelper.SingleActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onDismiss();
    }
}
