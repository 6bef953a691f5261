/*
 * Closes the dialog when its negative button is pressed and then calls the DualActionListener's
 * onCancel, so the listener runs after the dialog is dismissed.
 */
package app.ui;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final NotificationHelper.DualActionListener listener;

    public NegativeClickListener(NotificationHelper.DualActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onCancel();
    }
}
