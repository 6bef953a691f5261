/*
 * Handles one of two button roles, fixed by the constructor that was called. Kind 0 opens a
 * featured offer's URL, and kind 1 dismisses the dialog and hands a channel id string to a
 * TextCallback. data holds either the offer or the callback and is cast according to kind in
 * onClick.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import li.makemoney.api_anunciantes.respuestas.OfertaDestacada;
import li.makemoney.pro.R;

public final class OfferButtonClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Object data;
    public final Activity activity;
    /**
     * The first constructor sets 0 and the second sets 1. The default branch in onClick serves
     * kind 1.
     */
    public final int kind;

    public OfferButtonClickListener(OfertaDestacada offer, Activity activity, AlertDialog dialog) {
        this.kind = 0;
        this.data = offer;
        this.activity = activity;
        this.dialog = dialog;
    }

    public OfferButtonClickListener(AlertDialog dialog, NotificationHelper.TextCallback listener, Activity context) {
        this.kind = 1;
        this.dialog = dialog;
        this.data = listener;
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                OfertaDestacada offer = ((OfertaDestacada) data);
                // The URL is passed to OfferOpenCallback inside a one-element array.
                String[] url = new String[1];
                url[0] = offer.getUrlOferta();
                // The [id_usuario] placeholder is replaced with the value stored under preference
                // "e" before the URL is checked.
                url[0] = url[0].replace("[id_usuario]", AppPrefs.getString(activity, "e"));
                // A URL that contains [gaid] is handed to OfferOpenCallback, mode 4, after the
                // advertising id is fetched, and this branch does not dismiss the dialog. Any
                // other URL opens at once and the dialog closes.
                if (url[0].contains("[gaid]")) {
                    AppUtils.fetchAdvertisingId(activity, new com.applovin.exoplayer2.a.OfferOpenCallback(url, activity, dialog, 4));
                } else {
                    NotificationHelper.openCustomTab(activity, url[0]);
                    dialog.dismiss();
                }
                break;
            default:
                NotificationHelper.TextCallback listener = (NotificationHelper.TextCallback) data;
                // The dialog closes before the callback runs, so the callback can open another
                // dialog without the two overlapping.
                dialog.dismiss();
                listener.onTextReceived(activity.getString(R.string.chat_notification_channel_id));
                break;
        }
    }
}
