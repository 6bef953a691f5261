package tooltip;

import android.view.View;

import li.makemoney.pro.R;

import views.ViewFinder;

/**
 * Binding of the intro tooltip include (id tooltip_ayuda): its root, the message text and the close
 * button. Callers cast the fields to RelativeLayout, TextView and ImageView.
 */
public final class TooltipAyudaBinding {
    public final View container;
    public final View text;
    public final View closeButton;

    public TooltipAyudaBinding(View container, View text, View closeButton) {
        this.container = container;
        this.text = text;
        this.closeButton = closeButton;
    }

    /**
     * view is the include's root. A missing child is reported with its resource name, as the
     * other bindings do.
     */
    public static TooltipAyudaBinding bind(View view) {
        int id = R.id.texto_ayuda;
        View text = ViewFinder.findChildViewById(R.id.texto_ayuda, view);
        if (text != null) {
            id = R.id.cerrar_ayuda;
            View closeButton = ViewFinder.findChildViewById(R.id.cerrar_ayuda, view);
            if (closeButton != null) {
                return new TooltipAyudaBinding(view, text, closeButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
