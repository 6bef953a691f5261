package app.offers;

import android.app.Activity;
import android.app.AlertDialog;

import app.ui.AppPrefs;
import app.ui.NotificationHelper;

import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;

/**
 * Kind 3: after the AdGate Media support notice, the offer's support page opens with the user id
 * filled in, and the detail dialog closes.
 */
public final class OfferSupportAction implements NotificationHelper.SingleActionListener {
    public final OfertaAdGateMedia offer;
    public final Activity activity;
    public final AlertDialog dialog;
    public final int kind;

    public OfferSupportAction(OfertaAdGateMedia offer, Activity activity, AlertDialog dialog, int kind) {
        this.offer = offer;
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        NotificationHelper.openCustomTab(activity, offer.getUrlSoporte().replace("[id_usuario]", AppPrefs.getString(activity, "e")));
        dialog.dismiss();
    }
}
