/*
 * A single click listener type that serves three click sources, selected by kind. Kind 0 forwards
 * the click and its view to a static handler with a SurveyEvent; kind 1 opens the details of an
 * offer from a CpiDroidOfferAdapter card; any other value handles a tap on a referral. first and
 * second carry the source object and its data and are cast only when the click arrives, so kind
 * must match what was passed in.
 */
package clickhandlers;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adapters.CpiDroidOfferAdapter;
import adapters.ReferralAdapter;

import app.ui.AppPrefs;
import app.ui.NotificationHelper;
import app.ui.AdGateCpiDroidDetailTask;

import callbacks.FragmentCallback;

import com.pollfish.internal.l1_2;

import dialogs.ReferralChatListener;

import li.makemoney.Concepto;
import li.makemoney.activities.ChatActivity;
import li.makemoney.activities.HistorialReferidosActivity;
import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.datos.Referido;
import li.makemoney.pro.R;

import surveys.SurveyEvent;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public ClickDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {
            case 0:
                l1_2.b((l1_2) first, (SurveyEvent) second, v);
                break;

            case 1:
                CpiDroidOfferAdapter adapter = (CpiDroidOfferAdapter) first;
                OfertaCPIDroid data = (OfertaCPIDroid) second;
                // The detail task gets the adapter's activity and loader, the offer, a flag true
                // unless the conversion type is exactly "cpa", and started as read now. Posting to
                // the main looper runs it after this click has returned.
                new Handler(Looper.getMainLooper()).post(new AdGateCpiDroidDetailTask(adapter.activity, adapter.requestManager, data,
                        !data.getTipoConversion().equals("cpa"),
                        adapter.started
                ));
                break;

            default:
                ReferralAdapter referralAdapter = (ReferralAdapter) first;
                Referido referido = (Referido) second;

                // The activity is reached through the adapter's listener, which must be a
                // FragmentCallback whose host is a HistorialReferidosActivity; anything else fails
                // the cast.
                HistorialReferidosActivity activity = (HistorialReferidosActivity) ((FragmentCallback) referralAdapter.listener).host;
                // Level 1 referrals can be chatted with directly; deeper levels go through their referrer
                if (referido.getNivel() == Concepto.NivelReferido.NIVEL1) {
                    Intent intent = new Intent(activity, ChatActivity.class);
                    // The chat screen gets the referral's id under the key ID_REFERIDO.
                    intent.putExtra("ID_REFERIDO", referido.getId());
                    activity.startActivity(intent);
                    return;
                }

                // For a deeper referral, the level-1 referral whose id equals this one's parent id
                // is looked up; its name fills the message and the confirm button, and its id the
                // message too.
                Referido referrerReferido = AppPrefs.findReferido(activity, Concepto.NivelReferido.NIVEL1, referido.getIdPadre());
                // The dialog's listener receives the tapped referral, not the level-1 parent found
                // above.
                NotificationHelper.showDualActionDialog(activity, activity.getString(R.string.attention), activity.getString(
                        R.string.chat_referral_level_2,
                        referrerReferido.getNombre(),
                        referrerReferido.getId()), activity.getString(R.string.cancel_button), activity.getString(R.string.talk_to,
                        referrerReferido.getNombre()),
                        new ReferralChatListener(activity, referido)
                );
                break;
        }
    }
}
