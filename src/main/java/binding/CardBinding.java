/*
 * Holds view references for one of two layouts in a single type, and each constructor records
 * which one it built in variant. The shared fields are typed as View or Object so both sets of
 * views fit, so callers read variant before casting header, content, title or subtitle to a
 * concrete class.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import tooltip.TooltipAyudaBinding;

public final class CardBinding {
    /** 1 for the spinner layout, 0 for the card layout. */
    public final int variant;
    public final RelativeLayout root;
    public final View header;
    public final Object content;
    public final KonfettiView confetti;
    public final RecyclerView list;
    public final View title;
    public final TooltipAyudaBinding footer;
    public final LinearLayout container;
    public final View subtitle;

    /**
     * Spinner-layout form, where content is an ItemPointsBinding and title a Spinner. Here
     * container comes after footer, while the card form takes it before list, so arguments are
     * matched by position only.
     */
    public CardBinding(RelativeLayout root, ProgressBar header, ItemPointsBinding content, KonfettiView konfettiView, RecyclerView list, Spinner title, TooltipAyudaBinding footer, LinearLayout container, LinearLayout subtitle) {
        this.variant = 1;
        this.root = root;
        this.header = header;
        this.content = content;
        this.confetti = konfettiView;
        this.list = list;
        this.title = title;
        this.footer = footer;
        this.container = container;
        this.subtitle = subtitle;
    }

    /**
     * Card-layout form, where header is a CardView, content an ImageView, and title and subtitle
     * are TextViews.
     */
    public CardBinding(RelativeLayout root, CardView header, ImageView content, KonfettiView konfettiView, LinearLayout container, RecyclerView list, TextView title, TooltipAyudaBinding footer, TextView subtitle) {
        this.variant = 0;
        this.root = root;
        this.header = header;
        this.content = content;
        this.confetti = konfettiView;
        this.container = container;
        this.list = list;
        this.title = title;
        this.footer = footer;
        this.subtitle = subtitle;
    }
}
