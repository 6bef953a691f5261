/*
 * Opens an offer source when the user acknowledges a card's one-button help notice on the offers
 * fragment; the kind given at construction picks which fragment method runs.
 */
package callbacks;

import app.ui.NotificationHelper;

import li.makemoney.fragments.OfertasFragment;

/**
 * Closes a card's one-button help and opens the card: kind 0 the rewarded video, 1 OfferToro,
 * 2 Pollfish, 3 BitLabs.
 */
public final class HelpAcknowledgeListener implements NotificationHelper.SingleActionListener {
    public final OfertasFragment fragment;
    public final int kind;

    public HelpAcknowledgeListener(OfertasFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 0:
                fragment.showRewardedVideo();
                break;
            case 1:
                fragment.openOfferToroOffers();
                break;
            case 2:
                fragment.openPollfishSurveys();
                break;
            // Every kind other than 0, 1 and 2 lands here, so kind 3 and any unexpected value both
            // open BitLabs surveys.
            default:
                fragment.openBitlabsSurveys();
                break;
        }
    }
}
