/*
 * A Runnable that sets a CardView's background colour, with the colour rule chosen by which
 * constructor built it.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import li.makemoney.pro.R;

public final class CardColorTask implements Runnable {
    public final Context context;
    public final CardView cardView;
    public final int mode;

    /**
     * The argument order context, then card, selects mode 0, whose colour depends on night mode.
     */
    public CardColorTask(Context context, CardView cardView) {
        this.mode = 0;
        this.context = context;
        this.cardView = cardView;
    }

    /**
     * The reversed argument order selects mode 1, the fixed amarillo_700 colour; the two
     * constructors differ only in this order.
     */
    public CardColorTask(CardView cardView, Context context) {
        this.mode = 1;
        this.cardView = cardView;
        this.context = context;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // Masks uiMode down to its night bits: verde_azulado_600 when night mode is on,
                // verde_azulado_400 otherwise, including when night mode is undefined.
                if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES)
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context,
                            R.color.verde_azulado_600));
                else
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context,
                            R.color.verde_azulado_400));

                break;
            default:
                this.cardView.setCardBackgroundColor(ContextCompat.getColor(this.context,
                        R.color.amarillo_700));
                break;
        }
    }
}
