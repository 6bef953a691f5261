/*
 * Validates a referral code typed into a dialog before handing it on. A code that is empty, "0",
 * equal to the value stored under "e", or equal to the id of any stored level 1 or level 2
 * referral puts an error on the input field and leaves the dialog open. Any other code clears the
 * error, dismisses the dialog and goes to the callback.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Iterator;

import li.makemoney.Concepto;
import li.makemoney.datos.Referido;
import li.makemoney.pro.R;

public final class ReferralCodeListener implements View.OnClickListener {
    public final View view;
    public final Activity activity;
    public final AlertDialog dialog;
    public final NotificationHelper.TextCallback callback;

    @Override
    public final void onClick(View v) {
        // Surrounding spaces are trimmed before any check, so "  42 " is tested as "42".
        String codigo =
                ((TextInputEditText) view.findViewById(R.id.codigo_referido_padre_valor))
                        .getText()
                        .toString()
                        .trim();
        if (codigo.isEmpty() || codigo.equals("0")) {
            ((TextInputLayout) view.findViewById(R.id.codigo_referido_padre))
                    .setError(activity.getString(R.string.code_error_empty));
        } else if (codigo.equals(AppPrefs.getString(activity, "e"))) {
            ((TextInputLayout) view.findViewById(R.id.codigo_referido_padre))
                    .setError(activity.getString(R.string.referral_code_error_own));
        } else {
            // The code must not belong to one of the user's own level 1 or level 2 referrals.
            Iterator<Referido> it = AppPrefs.getReferidos(activity, Concepto.NivelReferido.NIVEL1).iterator();
            // The flag starts true and turns false only when both lists run out with no match; a
            // match in either list breaks out with the flag still true.
            boolean esReferidoPropio = true;
            while (true) {
                if (!it.hasNext()) {
                    // Level 2 is scanned only after level 1 is exhausted.
                    Iterator<Referido> it2 = AppPrefs.getReferidos(activity, Concepto.NivelReferido.NIVEL2).iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            esReferidoPropio = false;
                            break;
                        } else if (it2.next().getId().equals(codigo)) {
                            break;
                        }
                    }
                    break;
                } else if (it.next().getId().equals(codigo)) {
                    break;
                }
            }
            if (esReferidoPropio) {
                ((TextInputLayout) view.findViewById(R.id.codigo_referido_padre))
                        .setError(activity.getString(R.string.not_allowed_code_text));
                // Returning here keeps the dialog open so the user can enter another code.
                return;
            }
            ((TextInputLayout) view.findViewById(R.id.codigo_referido_padre)).setError(null);
            // The dialog is dismissed before the callback receives the code.
            dialog.dismiss();
            callback.onTextReceived(codigo);
        }
    }

    public ReferralCodeListener(Activity activity, AlertDialog dialog, View view, NotificationHelper.TextCallback callback) {
        this.view = view;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }
}
