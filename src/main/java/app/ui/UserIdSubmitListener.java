/*
 * Validates the user id typed into a dialog, and only when it is acceptable closes the dialog and
 * delivers the id.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import li.makemoney.pro.R;

public final class UserIdSubmitListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;
    public final NotificationHelper.TextCallback listener;
    public final View dialogView;

    public UserIdSubmitListener(Activity activity, AlertDialog dialog, View dialogView,
                                NotificationHelper.TextCallback listener) {
        this.dialogView = dialogView;
        this.activity = activity;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String idUsuario = ((TextInputEditText) dialogView.findViewById(R.id.id_usuario_valor)).getText()
                .toString()
                .trim();

        // The text is trimmed first, so "  42 " is delivered as 42; blank input or "0" shows an
        // error and keeps the dialog open, while "00" passes.
        if (idUsuario.isEmpty() || idUsuario.equals("0")) {
            ((TextInputLayout) dialogView.findViewById(R.id.id_usuario)).setError(
                    activity.getString(R.string.code_error_empty));
        } else {
            ((TextInputLayout) dialogView.findViewById(R.id.id_usuario)).setError(null);
            // The dialog is dismissed before the callback runs.
            dialog.dismiss();
            listener.onTextReceived(idUsuario);
        }
    }
}
