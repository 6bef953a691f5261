/*
 * Styles a card and its badge view from two inputs. The first step picks the card background and
 * the title and subtitle colors from one of three cases: selected, night mode or day. The second
 * step picks the badge background from the state value. It only stores views and then changes
 * them, so it has to run on the thread that owns those views.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import li.makemoney.pro.R;

public final class CardStyleTask implements Runnable {
    public final boolean selected;
    public final CardView cardView;
    public final Context context;
    public final TextView titleView;
    public final TextView subtitleView;
    public final int state;
    public final TextView badgeView;

    /**
     * The activity is stored as a plain Context and used to resolve every color and drawable.
     */
    public CardStyleTask(int state, Activity context, TextView titleView, TextView subtitleView, TextView badgeView, CardView cardView, boolean selected) {
        this.selected = selected;
        this.cardView = cardView;
        this.context = context;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.state = state;
        this.badgeView = badgeView;
    }

    @Override
    public void run() {
        // Selection takes priority over the theme, so a selected card gets the highlight
        // background and day text color even in night mode.
        if (selected) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.amarillo_600));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.gris_texto_dia));
            subtitleView.setTextColor(ContextCompat.getColor(context, R.color.gris_texto_dia));
        } else if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.cardview_dark_background));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.gris_texto_noche));
            subtitleView.setTextColor(ContextCompat.getColor(context, R.color.gris_texto_noche));
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.cardview_light_background));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.gris_texto_dia));
            subtitleView.setTextColor(ContextCompat.getColor(context, R.color.gris_texto_dia));
        }
        // Only state 1 writes badge text, a check mark. The other states set just the background
        // and leave any existing text as it is.
        switch (state) {
            // Any state other than 1 or 2, for example 0 or -1, gets the normal rounded
            // background.
            default:
                badgeView.setBackground(AppCompatResources.getDrawable(context, R.drawable.fondo_normal_bordes_redondeados));
                break;
            case 1:
                badgeView.setText("✔");
                badgeView.setBackground(AppCompatResources.getDrawable(context, R.drawable.fondo_verde_oscuro_bordes_redondeados));
                break;
            case 2:
                badgeView.setBackground(AppCompatResources.getDrawable(context, R.drawable.fondo_verde_claro_bordes_redondeados));
                break;
        }
    }
}
