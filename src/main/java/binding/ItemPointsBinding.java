package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import views.ViewFinder;

import li.makemoney.pro.R;

/**
 * Keeps only the two text views; the icon and points layout are checked but not kept.
 */
public final class ItemPointsBinding {
    public final TextView title;
    public final TextView value;

    public ItemPointsBinding(TextView textView, TextView textView2) {
        this.title = textView;
        this.value = textView2;
    }

    /**
     * Children are checked in a fixed order. Each required ID is recorded before its lookup, so
     * the exception names the first missing view.
     */
    public static ItemPointsBinding bind(View view) {
        // Throws ClassCastException if the root is not a CardView, before any child is checked.
        CardView cardView = (CardView) view;
        int i = R.id.icono_app;
        if (((ImageView) ViewFinder.findChildViewById(R.id.icono_app, view)) != null) {
            i = R.id.layout_puntos;
            if (((LinearLayout) ViewFinder.findChildViewById(R.id.layout_puntos, view)) != null) {
                i = R.id.titulo;
                TextView textView = (TextView) ViewFinder.findChildViewById(R.id.titulo, view);
                if (textView != null) {
                    i = R.id.valor_puntos;
                    TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.valor_puntos, view);
                    if (textView2 != null) {
                        return new ItemPointsBinding(textView, textView2);
                    }
                }
            }
        }
        // A missing child is reported as a NullPointerException carrying the resource name, not as
        // a null return.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
