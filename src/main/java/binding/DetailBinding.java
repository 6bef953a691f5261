/*
 * Gathers the views of one screen into final fields so code can reach them without repeated
 * lookups. It holds twelve CardViews, eight TextViews, a progress bar, a container, the confetti
 * view, a nested ItemPointsBinding for the points header and the tooltip binding. All references
 * are set once by the constructor and cannot be reassigned.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import tooltip.TooltipAyudaBinding;

public final class DetailBinding {
    public final RelativeLayout root;
    public final ProgressBar progress;
    /**
     * Nested binding whose two TextViews are reached as header.title and header.value.
     */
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
    /**
     * totalPoints, pointsSpent, freePoints and the four pointsEarnedBy fields are all plain
     * TextViews, and nothing in this type formats their text.
     */
    public final TextView totalPoints;
    public final CardView twitter;
    public final TextView version;

    /**
     * Each of the 26 parameters goes to the field of the same name. Many neighbouring parameters
     * share a type; pointsEarnedByOffers through pointsEarnedByVideos, for example, are four
     * TextViews in a row. Swapping two of them still compiles and simply binds the wrong view to a
     * field.
     */
    public DetailBinding(RelativeLayout root, ProgressBar progress, ItemPointsBinding header, LinearLayout container, CardView discord, CardView facebook, TextView freePoints, CardView instagram, KonfettiView confetti, CardView logout, CardView notifications, TextView pointsEarnedByOffers, TextView pointsEarnedByReferralsLevel1, TextView pointsEarnedByReferralsLevel2, TextView pointsEarnedByVideos, CardView pointsHistory, TextView pointsSpent, CardView privacyPolicy, CardView promoCodes, CardView rate, CardView telegram, CardView termsAndConditions, TooltipAyudaBinding tooltip, TextView totalPoints, CardView twitter, TextView version) {
        this.root = root;
        this.progress = progress;
        this.header = header;
        this.container = container;
        this.discord = discord;
        this.facebook = facebook;
        this.freePoints = freePoints;
        this.instagram = instagram;
        this.confetti = confetti;
        this.logout = logout;
        this.notifications = notifications;
        this.pointsEarnedByOffers = pointsEarnedByOffers;
        this.pointsEarnedByReferralsLevel1 = pointsEarnedByReferralsLevel1;
        this.pointsEarnedByReferralsLevel2 = pointsEarnedByReferralsLevel2;
        this.pointsEarnedByVideos = pointsEarnedByVideos;
        this.pointsHistory = pointsHistory;
        this.pointsSpent = pointsSpent;
        this.privacyPolicy = privacyPolicy;
        this.promoCodes = promoCodes;
        this.rate = rate;
        this.telegram = telegram;
        this.termsAndConditions = termsAndConditions;
        this.tooltip = tooltip;
        this.totalPoints = totalPoints;
        this.twitter = twitter;
        this.version = version;
    }
}
