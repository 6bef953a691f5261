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
    public final ItemPointsBinding header;
    public final LinearLayout container;
    public final CardView discord;
    public final CardView facebook;
    public final TextView freePoints;
    public final CardView instagram;
    public final KonfettiView confetti;
    public final CardView logout;
    public final CardView notifications;
    public final TextView pointsEarnedByOffers;
    public final TextView pointsEarnedByReferralsLevel1;
    public final TextView pointsEarnedByReferralsLevel2;
    public final TextView pointsEarnedByVideos;
    public final CardView pointsHistory;
    public final TextView pointsSpent;
    public final CardView privacyPolicy;
    public final CardView promoCodes;
    public final CardView rate;
    public final CardView telegram;
    public final CardView termsAndConditions;
    public final TooltipAyudaBinding tooltip;
    public final TextView totalPoints;
    public final CardView twitter;
    public final TextView version;

    /**
     * Arguments are matched by position only. Many share a type, so swapping two CardViews or
     * TextViews still compiles but binds the wrong views.
     */
    public DetailBinding(RelativeLayout relativeLayout, ProgressBar progressBar, ItemPointsBinding itemPointsBinding, LinearLayout linearLayout, CardView cardView, CardView cardView2, TextView textView, CardView cardView3, KonfettiView konfettiView, CardView cardView4, CardView cardView5, TextView textView2, TextView textView3, TextView textView4, TextView textView5, CardView cardView6, TextView textView6, CardView cardView7, CardView cardView8, CardView cardView9, CardView cardView10, CardView cardView11, TooltipAyudaBinding tooltipAyudaBinding, TextView textView7, CardView cardView12, TextView textView8) {
        this.root = relativeLayout;
        this.progress = progressBar;
        this.header = itemPointsBinding;
        this.container = linearLayout;
        this.discord = cardView;
        this.facebook = cardView2;
        // Text fields are offset from argument numbering: textView is freePoints, textView2 is
        // pointsEarnedByOffers, and so on up to textView8 as version.
        this.freePoints = textView;
        this.instagram = cardView3;
        this.confetti = konfettiView;
        this.logout = cardView4;
        this.notifications = cardView5;
        this.pointsEarnedByOffers = textView2;
        this.pointsEarnedByReferralsLevel1 = textView3;
        this.pointsEarnedByReferralsLevel2 = textView4;
        this.pointsEarnedByVideos = textView5;
        this.pointsHistory = cardView6;
        this.pointsSpent = textView6;
        this.privacyPolicy = cardView7;
        this.promoCodes = cardView8;
        this.rate = cardView9;
        this.telegram = cardView10;
        this.termsAndConditions = cardView11;
        this.tooltip = tooltipAyudaBinding;
        // textView7 lands here as totalPoints, between tooltip and twitter in the argument order.
        this.totalPoints = textView7;
        this.twitter = cardView12;
        this.version = textView8;
    }
}
