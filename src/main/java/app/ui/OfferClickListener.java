/*
 * Handles clicks on offer buttons, choosing the action by an int kind. Kind 0 is a CPIDroid offer,
 * 1 an AdGateMedia offer, 2 a callback that receives the referral channel id, 3 an OfferToro
 * offer, and any other value an AyetStudios offer. Kinds 0 and 3 fetch the advertising id and
 * leave opening the offer to OfferOpenCallback. Kind 1 and the default kind open the URL at once
 * and add the offer, if its ID is new, to a list saved as JSON in AppPrefs, then dismiss the
 * dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;
import li.makemoney.pro.R;

public final class OfferClickListener implements View.OnClickListener {
    public final Object offer;
    public final AlertDialog dialog;
    public final Activity activity;
    /**
     * The first two constructors fix kind at 2 and 1. The third takes kind from the caller.
     */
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
     * The offer's runtime type must match kind, for example an OfertaOfferToro for kind 3.
     * Otherwise the cast in onClick throws ClassCastException.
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
                // Mode 2 tells OfferOpenCallback this is a CPIDroid offer. This branch does not
                // dismiss the dialog itself.
                AppUtils.fetchAdvertisingId(activity, new com.applovin.exoplayer2.a.OfferOpenCallback(((OfertaCPIDroid) offer), activity, dialog, 2));
                break;
            case 1:
                OfertaAdGateMedia adGateOffer = (OfertaAdGateMedia) offer;
                String url = adGateOffer.getUrl();
                // The user id placeholder is filled from preference "e" before the offer opens.
                url = url.replace("[id_usuario]", AppPrefs.getString(activity, "e"));
                NotificationHelper.openCustomTab(activity, url);
                // The list is loaded from preferences after the offer opens, and it is searched by
                // ID to avoid storing the same offer twice.
                ArrayList<OfertaAdGateMedia> lista = AppPrefs.getOfertasAdGateMedia(activity);
                boolean alreadyInList = false;
                for (OfertaAdGateMedia saved : lista) {
                    if (adGateOffer.getID() == saved.getID()) {
                        alreadyInList = true;
                        break;
                    }
                }
                if (!alreadyInList) {
                    lista.add(adGateOffer);
                    // The list is written back under "oi_gm" only when the offer was new, so
                    // clicking the same offer twice stores it once.
                    AppPrefs.putString(activity, "oi_gm", new Gson().toJson(lista.clone()));
                }
                dialog.dismiss();
                break;
            case 2:
                NotificationHelper.TextCallback listener = (NotificationHelper.TextCallback) offer;
                dialog.dismiss();
                // Kind 2 passes the referral channel id, while the matching branch of
                // OfferButtonClickListener passes the chat channel id.
                listener.onTextReceived(activity.getString(R.string.referral_notification_channel_id));
                break;
            case 3:
                AppUtils.fetchAdvertisingId(activity, new com.applovin.exoplayer2.a.OfferOpenCallback(((OfertaOfferToro) offer), activity, dialog, 5));
                break;
            // Kind 4 and any value not listed above land here, so the offer must be an
            // OfertaAyetStudios.
            default:
                OfertaAyetStudios ayetOffer = (OfertaAyetStudios) offer;
                // Unlike the AdGateMedia branch, no user id placeholder is replaced in this URL.
                String ayetUrl = ayetOffer.getUrl();
                NotificationHelper.openCustomTab(activity, ayetUrl);
                ArrayList<OfertaAyetStudios> ayetLista = AppPrefs.getOfertasAyetStudios(activity);
                boolean ayetAlreadyInList = false;
                for (OfertaAyetStudios saved : ayetLista) {
                    // Objects.equals treats two null IDs as a match, and a null ID against a
                    // non-null ID as different.
                    if (Objects.equals(ayetOffer.getID(), saved.getID())) {
                        ayetAlreadyInList = true;
                        break;
                    }
                }
                if (!ayetAlreadyInList) {
                    ayetLista.add(ayetOffer);
                    // The list is saved under "oi_at", separate from the AdGateMedia list.
                    AppPrefs.putString(activity, "oi_at", new Gson().toJson(ayetLista.clone()));
                }
                dialog.dismiss();
                break;
        }

    }
}
