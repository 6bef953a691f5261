package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import li.makemoney.api_anunciantes.respuestas.OfertaDestacada;
import li.makemoney.pro.R;

/**
 * Kind 0 opens a featured offer's URL. Kind 1 closes the dialog and passes a string resource to
 * the callback.
 */
public final class OfferButtonClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Object data;
    public final Activity activity;
    public final int kind;

    public OfferButtonClickListener(OfertaDestacada object_local, Activity activity, AlertDialog dialog) {
        this.kind = 0;
        this.data = object_local;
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
                OfertaDestacada aux = ((OfertaDestacada) data);
                Activity inner_context = activity;
                Dialog inner_dialog = dialog;
                // The URL is held in a one-element array, which is the form handed to the
                // background task below.
                String[] url_local = new String[1];
                url_local[0] = aux.getUrlOferta();
                // replace swaps every "[id_usuario]" with the value stored under "e".
                url_local[0] = url_local[0].replace("[id_usuario]", AppPrefs.getString(inner_context, "e"));
                // URLs that still contain "[gaid]" go to a background task. All others open
                // immediately and close the dialog here.
                if (url_local[0].contains("[gaid]")) {
                    AppUtils.fetchAdvertisingId(inner_context, new com.applovin.exoplayer2.a.OfferOpenCallback(url_local, inner_context, inner_dialog, 4));
                } else {
                    NotificationHelper.openCustomTab(inner_context, url_local[0]);
                    inner_dialog.dismiss();
                }
                break;
            default:
                NotificationHelper.TextCallback local_listener = (NotificationHelper.TextCallback) data;
                Context local_context = activity;
                // The dialog closes before the callback receives chat_notification_channel_id.
                dialog.dismiss();
                local_listener.onTextReceived(local_context.getString(R.string.chat_notification_channel_id));
                break;
        }
    }
}
