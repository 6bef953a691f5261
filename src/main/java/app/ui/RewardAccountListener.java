/*
 * Validates the account typed for a reward before passing it on. When the reward's concepto
 * requires verification, the text must match Android's email pattern, or an error is shown.
 * Otherwise any non-empty text is accepted, which clears the error, dismisses the dialog and calls
 * the callback.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Patterns;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import li.makemoney.datos.Recompensa;
import li.makemoney.pro.R;

public final class RewardAccountListener implements View.OnClickListener {
    public final View view;
    public final Recompensa reward;
    public final Activity activity;
    public final AlertDialog dialog;
    public final NotificationHelper.TextCallback callback;

    @Override
    public final void onClick(View v) {
        String cuenta =
                ((TextInputEditText) view.findViewById(R.id.valor_cuenta)).getText().toString().trim();
        // An empty entry with verify false does nothing at all: no error is shown and the dialog
        // stays open.
        if (reward.getConcepto().verify && !Patterns.EMAIL_ADDRESS.matcher(cuenta).matches()) {
            ((TextInputLayout) view.findViewById(R.id.cuenta))
                    .setError(activity.getString(R.string.email_address_error));
        } else if (!cuenta.isEmpty()) {
            ((TextInputLayout) view.findViewById(R.id.cuenta)).setError(null);
            dialog.dismiss();
            callback.onTextReceived(cuenta);
        }
    }

    public RewardAccountListener(View view, Recompensa reward, Activity activity, AlertDialog dialog, NotificationHelper.TextCallback callback) {
        this.view = view;
        this.reward = reward;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }
}
