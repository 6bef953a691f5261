/*
 * Receives a string result and writes it into a TextView under the stored view. Kind 0 targets
 * R.id.boton, and any other kind targets R.id.descripcion.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import li.makemoney.pro.R;

public final class TextSetter implements AppUtils.ResultCallback {
    public final View view;
    public final int kind;

    public TextSetter(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onResult(String result) {
        switch (kind) {
            case 0:
                ((TextView) view.findViewById(R.id.boton)).setText(result);
                break;
            // Every kind other than 0, not just 1, writes to the description view.
            default:
                ((TextView) view.findViewById(R.id.descripcion)).setText(result);
                break;
        }
    }
}
