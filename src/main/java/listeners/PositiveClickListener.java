package listeners;

import android.content.DialogInterface;

import app.ui.NotificationHelper;

/**
 * Kind 1: the positive button of a two-button dialog closes it and confirms to the listener.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final NotificationHelper.DualActionListener listener;
    public final int kind;

    public PositiveClickListener(NotificationHelper.DualActionListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onConfirm();
    }
}
