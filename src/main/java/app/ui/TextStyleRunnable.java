/*
 * Styles a description text and a points text: the description color follows the active flag and
 * the night mode, and the points background follows the completed value.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import li.makemoney.pro.R;

public final class TextStyleRunnable implements Runnable {
    public final boolean active;
    public final TextView descriptionView;
    public final Context context;
    public final int completed;
    public final TextView pointsView;

    @Override
    public final void run() {
        // Active rows always use the day gray; inactive rows use the night gray only when the
        // configuration's night bits say yes, and the day gray otherwise.
        if (active) {
            descriptionView.setTextColor(ContextCompat.getColor(context, R.color.gris_texto_dia));
        } else if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            descriptionView.setTextColor(ContextCompat.getColor(context, R.color.gris_texto_noche));
        } else {
            descriptionView.setTextColor(ContextCompat.getColor(context, R.color.gris_texto_dia));
        }
        // Only a completed value of exactly 1 gets the dark green background; 0, 2 or any other
        // number gets the normal one.
        if (completed == 1) {
            pointsView.setBackground(AppCompatResources.getDrawable(context, R.drawable.fondo_verde_oscuro_bordes_redondeados));
        } else {
            pointsView.setBackground(AppCompatResources.getDrawable(context, R.drawable.fondo_normal_bordes_redondeados));
        }
    }

    public TextStyleRunnable(int completed, Activity context, TextView descriptionView, TextView pointsView, boolean active) {
        this.active = active;
        this.descriptionView = descriptionView;
        this.context = context;
        this.completed = completed;
        this.pointsView = pointsView;
    }
}
