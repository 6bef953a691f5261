package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;
import li.makemoney.pro.R;

/**
 * Kinds: 0 and 3 open through background tasks. 1 and the default open the URL directly and record
 * the offer. 2 closes the dialog and passes referral_notification_channel_id to the callback.
 */
public final class OfferClickListener implements View.OnClickListener {
    public final Object offer;
    public final AlertDialog dialog;
    public final Activity activity;
    public final int kind;

    public OfferClickListener(AlertDialog dialog, NotificationHelper.TextCallback listener, Activity context) {
        this.kind = 2;
        this.dialog = dialog;
        this.offer = listener;
        this.activity = context;
    }

    public OfferClickListener(OfertaAdGateMedia offer, Activity activity, AlertDialog dialog) {
        this.kind = 1;
        this.offer = offer;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The caller must pass an offer whose class matches kind, or the cast in onClick throws
     * ClassCastException.
     */
    public OfferClickListener(Activity activity, Object offer, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.offer = offer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                AppUtils.fetchAdvertisingId(activity, new com.applovin.exoplayer2.a.OfferOpenCallback(((OfertaCPIDroid) offer), activity, dialog, 2));
                break;
            case 1:
                OfertaAdGateMedia offer_local = (OfertaAdGateMedia) offer;
                Activity activity_local = activity;
                Dialog dialog_local = dialog;
                String url = offer_local.getUrl();
                // Every "[id_usuario]" is replaced before the URL is opened.
                url = url.replace("[id_usuario]", AppPrefs.getString(activity_local, "e"));
                NotificationHelper.openCustomTab(activity_local, url);
                // Opened offers are added to the stored list once, matched by ID. Nothing is
                // written if the offer is already present.
                ArrayList<OfertaAdGateMedia> lista = AppPrefs.getOfertasAdGateMedia(activity_local);
                boolean already_in_list = false;
                for (OfertaAdGateMedia avanzada_local : lista) {
                    if (offer_local.getID() == avanzada_local.getID()) {
                        already_in_list = true;
                        break;
                    }
                }
                if (!already_in_list) {
                    lista.add(offer_local);
                    // The extended list is saved under "oi_gm".
                    AppPrefs.putString(activity_local, "oi_gm", new Gson().toJson(lista.clone()));
                }
                dialog_local.dismiss();
                break;
            case 2:
                NotificationHelper.TextCallback local_listener = (NotificationHelper.TextCallback) offer;
                Context local_context = activity;
                dialog.dismiss();
                local_listener.onTextReceived(local_context.getString(R.string.referral_notification_channel_id));
                break;
            case 3:
                AppUtils.fetchAdvertisingId(activity, new com.applovin.exoplayer2.a.OfferOpenCallback(((OfertaOfferToro) offer), activity, dialog, 5));
                break;
            default:
                OfertaAyetStudios offer_local_as = (OfertaAyetStudios) offer;
                Activity activity_local_as = activity;
                String url_local = offer_local_as.getUrl();
                Dialog dialog_local_as = dialog;
                // Unlike kind 1, this URL is opened as is, with no placeholder replacement.
                NotificationHelper.openCustomTab(activity_local_as, url_local);
                ArrayList<OfertaAyetStudios> lista_as = AppPrefs.getOfertasAyetStudios(activity_local_as);
                boolean already_in_list_as = false;
                for (OfertaAyetStudios avanzada_local : lista_as) {
                    // Objects.equals also handles a null ID on either side.
                    if (Objects.equals(offer_local_as.getID(), avanzada_local.getID())) {
                        already_in_list_as = true;
                        break;
                    }
                }
                if (!already_in_list_as) {
                    lista_as.add(offer_local_as);
                    // Saved under "oi_at"; nothing is written for duplicates.
                    AppPrefs.putString(activity_local_as, "oi_at", new Gson().toJson(lista_as.clone()));
                }
                dialog_local_as.dismiss();
                break;
        }

    }
}
