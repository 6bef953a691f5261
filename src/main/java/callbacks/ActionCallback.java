package callbacks;

import android.app.Activity;

import app.ui.NotificationHelper;

import li.makemoney.fragments.OfertasFragment;
import li.makemoney.pro.R;

import screens.SurveyScreen;

/**
 * Kinds 0 to 2 close a card's one-button help and open the card: ayeT-Studios, Admantum,
 * CPX Research. Kind 3 receives the end of a CytaTro survey request through onSurveyResult.
 */
public final class ActionCallback implements NotificationHelper.SingleActionListener, SurveyCallback, SurveyScreen {
    public final OfertasFragment fragment;
    public final int kind;

    public ActionCallback(OfertasFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 0:
                fragment.openAyetStudiosOffers();
                break;
            case 1:
                fragment.openAdmantumOffers();
                break;
            default:
                fragment.openCpxResearchSurveys();
                break;
        }
    }

    /**
     * Gives the CytaTro card back its listener and content, which openCytaTroSurveys took away
     * while the request ran. When no survey could be shown, the user is told so.
     */
    @Override
    public void onSurveyResult(boolean shown) {
        if (fragment.binding != null) {
            fragment.binding.cytatro.setOnClickListener(fragment);
            NotificationHelper.showView(fragment.binding.container);
            NotificationHelper.hideView(fragment.binding.progress);
        }
        Activity activity = fragment.getActivity();
        if (!shown && activity != null) {
            NotificationHelper.showAnnouncement(activity, activity.getString(R.string.no_surveys_available));
        }
    }
}
