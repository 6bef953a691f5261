package callbacks;

import android.app.Activity;

import app.ui.NotificationHelper;

import li.makemoney.fragments.OfertasFragment;
import li.makemoney.pro.R;

/**
 * Kinds 0 to 2 close a card's one-button help and open the card: AdGate Media, CPIDroid, CytaTro.
 * Kind 3 receives the outcome of a rewarded video through onResult.
 */
public final class RewardResultListener implements NotificationHelper.SingleActionListener {
    public final OfertasFragment fragment;
    public final int kind;

    public RewardResultListener(OfertasFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 0:
                fragment.openAdGateMediaOffers();
                break;
            case 1:
                fragment.openCpiDroidOffers();
                break;
            default:
                fragment.openCytaTroSurveys();
                break;
        }
    }

    /**
     * A video that was not shown is reported to the user. The points of a watched video come
     * from the server, with its points message.
     */
    public void onResult(boolean rewarded) {
        Activity activity = fragment.getActivity();
        if (!rewarded && activity != null) {
            NotificationHelper.showAnnouncement(activity, activity.getString(R.string.no_videos_available));
        }
    }
}
