/*
 * Click handler whose behaviour is chosen by the type code: 0 shows the AdGateMedia support notice
 * for an offer, 1 closes the dialog and hands a string resource to a text callback, and any other
 * value shows the OfferToro support notice. The untyped obj field holds the offer or the callback,
 * so its runtime class must match the type or onClick throws ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.offers.OfferSupportAction;

import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;
import li.makemoney.pro.R;

public final class OfferActionClickListener implements View.OnClickListener {
    public final int type;
    public final Activity activity;
    public final Object obj;
    public final AlertDialog dialog;

    public OfferActionClickListener(final Activity activity, final Object obj, final AlertDialog dialog, final int type) {
        this.type = type;
        this.activity = activity;
        this.obj = obj;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // Type 0 leaves the dialog open and hands it to OfferSupportAction with code 3, while the
        // default branch dismisses it right after showing the notice.
        switch (type) {
            case 0: {
                // AdGateMedia offer: show the support notice first
                final OfertaAdGateMedia offer = (OfertaAdGateMedia) obj;
                final String message = activity.getString(R.string.adgatemedia_support);
                final String title =  activity.getString(R.string.important_read);
                final String button = activity.getString(R.string.understood);
                NotificationHelper.showSingleActionDialog(activity, title, message, button,
                        new OfferSupportAction(offer, activity, dialog, 3));
                return;
            }
            case 1: {
                final NotificationHelper.TextCallback callback = (NotificationHelper.TextCallback) obj;
                this.dialog.dismiss();
                // The callback receives the text of the points_notification_channel_id resource,
                // and only after the dialog has been dismissed.
                callback.onTextReceived(activity.getString(R.string.points_notification_channel_id));
                return;
            }
            default: {
                // OfferToro offer: show the support notice and close this dialog
                final OfertaOfferToro offer = (OfertaOfferToro) obj;
                final String message = activity.getString(R.string.offertoro_support);
                final String title =  activity.getString(R.string.important_read);
                final String button = activity.getString(R.string.understood);
                NotificationHelper.showSingleActionDialog(activity, title, message, button,
                        new com.applovin.exoplayer2.a.OfferDetailCallback(11, activity, offer));
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Shortcut for type 1, where obj must be the TextCallback.
     */
    public OfferActionClickListener(final AlertDialog dialog, final NotificationHelper.TextCallback callback,
                             final Activity activity) {
        type = 1;
        this.dialog = dialog;
        obj = callback;
        this.activity = activity;
    }
}
