package k7;

import android.content.Context;
import android.content.res.Configuration;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import li.makemoney.pro.R;

/**
 * Marks a card that holds something new (unseen, not yet visited) with the teal of
 * NotificationHelper.colorCardTeal, and gives any other card the plain card background. Both follow
 * night mode.
 */
public final class CardHighlightTask implements Runnable {
    public final Context context;
    public final CardView cardView;
    public final boolean marked;

    public CardHighlightTask(Context context, CardView cardView, boolean marked) {
        this.context = context;
        this.cardView = cardView;
        this.marked = marked;
    }

    @Override
    public void run() {
        boolean night = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        if (marked) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context,
                    night ? R.color.verde_azulado_600 : R.color.verde_azulado_400));
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context,
                    night ? R.color.cardview_dark_background : R.color.cardview_light_background));
        }
    }
}
