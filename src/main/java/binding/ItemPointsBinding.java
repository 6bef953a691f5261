/*
 * Builds a points-item binding from its root view by checking four children in a fixed order and
 * keeping the two TextViews.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import views.ViewFinder;

import li.makemoney.pro.R;

public final class ItemPointsBinding {
    public final TextView title;
    public final TextView value;

    public ItemPointsBinding(TextView title, TextView value) {
        this.title = title;
        this.value = value;
    }

    /**
     * The root must be a CardView or the cast throws ClassCastException. The ImageView and
     * LinearLayout are only checked for presence, while titulo and valor_puntos become title and
     * value.
     */
    public static ItemPointsBinding bind(View view) {
        CardView cardView = (CardView) view;
        // id always holds the ID being checked, so the exception names the first missing child.
        // For example, if icono_app and layout_puntos are found but titulo is not, id is
        // R.id.titulo when the checks fall through.
        int id = R.id.icono_app;
        if (((ImageView) ViewFinder.findChildViewById(R.id.icono_app, view)) != null) {
            id = R.id.layout_puntos;
            if (((LinearLayout) ViewFinder.findChildViewById(R.id.layout_puntos, view)) != null) {
                id = R.id.titulo;
                TextView title = (TextView) ViewFinder.findChildViewById(R.id.titulo, view);
                if (title != null) {
                    id = R.id.valor_puntos;
                    TextView value = (TextView) ViewFinder.findChildViewById(R.id.valor_puntos, view);
                    if (value != null) {
                        return new ItemPointsBinding(title, value);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
