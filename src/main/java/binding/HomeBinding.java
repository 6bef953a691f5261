package binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import tooltip.TooltipAyudaBinding;

/**
 * Keeps its root layout and ten cards.
 */
public final class HomeBinding {
    public final RelativeLayout root;
    public final CardView cardFirst;
    public final CardView cardSecond;
    public final CardView cardThird;
    public final ProgressBar progress;
    public final CardView cardFourth;
    public final ItemPointsBinding points;
    public final LinearLayout container;
    public final CardView cardFifth;
    public final CardView cardSixth;
    public final CardView cardSeventh;
    public final KonfettiView confetti;
    public final CardView cardEighth;
    public final CardView cardNinth;
    public final TooltipAyudaBinding footer;
    public final CardView cardTenth;

    /**
     * Ten CardViews are interleaved with other argument types and are matched only by position.
     * Card fields follow the numbering of their arguments, so cardView7 becomes cardSeventh.
     */
    public HomeBinding(RelativeLayout relativeLayout, CardView cardView, CardView cardView2, CardView cardView3, ProgressBar progressBar, CardView cardView4, ItemPointsBinding itemPointsBinding, LinearLayout linearLayout, CardView cardView5, CardView cardView6, CardView cardView7, KonfettiView konfettiView, CardView cardView8, CardView cardView9, TooltipAyudaBinding tooltipAyudaBinding, CardView cardView10) {
        this.root = relativeLayout;
        this.cardFirst = cardView;
        this.cardSecond = cardView2;
        this.cardThird = cardView3;
        this.progress = progressBar;
        this.cardFourth = cardView4;
        this.points = itemPointsBinding;
        this.container = linearLayout;
        this.cardFifth = cardView5;
        this.cardSixth = cardView6;
        this.cardSeventh = cardView7;
        this.confetti = konfettiView;
        this.cardEighth = cardView8;
        this.cardNinth = cardView9;
        this.footer = tooltipAyudaBinding;
        this.cardTenth = cardView10;
    }
}
