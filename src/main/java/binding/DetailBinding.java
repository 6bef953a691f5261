package binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import tooltip.TooltipAyudaBinding;

/**
 * Unlike the smaller bindings, this one keeps its root layout.
 */
public final class DetailBinding {
    public final RelativeLayout root;
    public final ProgressBar progress;
    public final ItemPointsBinding points;
    public final LinearLayout container;
    public final CardView cardTop;
    public final CardView cardSecond;
    public final TextView textTitle;
    public final CardView cardThird;
    public final KonfettiView confetti;
    public final CardView cardFourth;
    public final CardView cardFifth;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final CardView cardSixth;
    public final TextView textFive;
    public final CardView cardSeventh;
    public final CardView cardEighth;
    public final CardView cardNinth;
    public final CardView cardTenth;
    public final CardView cardEleventh;
    public final TooltipAyudaBinding footer;
    public final TextView textSix;
    public final CardView cardTwelfth;
    public final TextView textSeven;

    /**
     * Arguments are matched by position only. Many share a type, so swapping two CardViews or
     * TextViews still compiles but binds the wrong views.
     */
    public DetailBinding(RelativeLayout relativeLayout, ProgressBar progressBar, ItemPointsBinding itemPointsBinding, LinearLayout linearLayout, CardView cardView, CardView cardView2, TextView textView, CardView cardView3, KonfettiView konfettiView, CardView cardView4, CardView cardView5, TextView textView2, TextView textView3, TextView textView4, TextView textView5, CardView cardView6, TextView textView6, CardView cardView7, CardView cardView8, CardView cardView9, CardView cardView10, CardView cardView11, TooltipAyudaBinding tooltipAyudaBinding, TextView textView7, CardView cardView12, TextView textView8) {
        this.root = relativeLayout;
        this.progress = progressBar;
        this.points = itemPointsBinding;
        this.container = linearLayout;
        this.cardTop = cardView;
        this.cardSecond = cardView2;
        // Text fields are offset from argument numbering: textView is textTitle, textView2 is
        // textOne, and so on up to textView8 as textSeven.
        this.textTitle = textView;
        this.cardThird = cardView3;
        this.confetti = konfettiView;
        this.cardFourth = cardView4;
        this.cardFifth = cardView5;
        this.textOne = textView2;
        this.textTwo = textView3;
        this.textThree = textView4;
        this.textFour = textView5;
        this.cardSixth = cardView6;
        this.textFive = textView6;
        this.cardSeventh = cardView7;
        this.cardEighth = cardView8;
        this.cardNinth = cardView9;
        this.cardTenth = cardView10;
        this.cardEleventh = cardView11;
        this.footer = tooltipAyudaBinding;
        // textView7 lands here as textSix, between footer and cardTwelfth in the argument order.
        this.textSix = textView7;
        this.cardTwelfth = cardView12;
        this.textSeven = textView8;
    }
}
