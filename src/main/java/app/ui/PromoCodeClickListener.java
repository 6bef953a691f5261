/*
 * Dialog button listener that reads the promo code field, trims it, and passes it to the callback
 * when it is not blank.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import li.makemoney.pro.R;

public final class PromoCodeClickListener implements DialogInterface.OnClickListener {
    public final View view;
    public final NotificationHelper.TextCallback callback;
    @Override
    public void onClick(final DialogInterface dialogInterface, int which) {
        final String promoCode = ((TextInputEditText) view.findViewById(R.id.codigo_promocional_valor)).getText().toString().trim();
        // Blank input is dropped silently, but the dialog is dismissed either way.
        if(!promoCode.isEmpty()) {
            callback.onTextReceived(promoCode);
        }
        dialogInterface.dismiss();
    }
    public PromoCodeClickListener(final View view, final NotificationHelper.TextCallback callback) {
        this.view = view;
        this.callback = callback;
    }
}
