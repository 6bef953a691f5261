package ca;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import li.makemoney.pro.R;

/**
 * Kind 2: an offer detail dialog takes the highlighted look of its offer's card in the list
 * (yellow, with the day text colour, as CardStyleTask's selected card). Otherwise it keeps the
 * theme's look.
 */
public final class DialogHighlightTask implements Runnable {
    public final boolean highlighted;
    public final View view;
    public final Activity activity;
    public final int kind;

    public DialogHighlightTask(boolean highlighted, View view, Activity activity, int kind) {
        this.highlighted = highlighted;
        this.view = view;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (highlighted) {
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.amarillo_600));
            ((TextView) view.findViewById(R.id.nombre)).setTextColor(ContextCompat.getColor(activity, R.color.gris_texto_dia));
            ((TextView) view.findViewById(R.id.descripcion)).setTextColor(ContextCompat.getColor(activity, R.color.gris_texto_dia));
        }
    }
}
