/*
 * A single click listener type for three click sources, selected by kind. Kind 0 forwards to a
 * static handler with a SurveyEvent; kind 1 opens an offer from an AdGateOfferAdapter card; any
 * other value opens an offer from an OfferToroAdapter card. first and second are cast only when
 * the click arrives, so kind must match them.
 */
package clickhandlers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adapters.AdGateOfferAdapter;
import adapters.OfferToroAdapter;

import app.ui.OfferDetailTask;
import app.ui.AdGateCpiDroidDetailTask;

import com.pollfish.internal.l1_2;

import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;

import surveys.SurveyEvent;

public final class OfferClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public OfferClickDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {
            case 0:
                l1_2.a((l1_2) first, (SurveyEvent) second, v);
                break;

            case 1:
                AdGateOfferAdapter adapter = (AdGateOfferAdapter) first;
                OfertaAdGateMedia data = (OfertaAdGateMedia) second;
                // started is read from the adapter at tap time; unlike the other offer-detail
                // call, no conversion flag is passed.
                new Handler(Looper.getMainLooper()).post(new AdGateCpiDroidDetailTask(adapter.activity, adapter.requestManager,
                        data, adapter.started));
                break;

            default:
                OfferToroAdapter offerToroAdapter = (OfferToroAdapter) first;
                OfertaOfferToro ofertaOfferToro = (OfertaOfferToro) second;
                // The flag is true only when the conversion type is exactly "cpi", so for example
                // "CPI" gives false; started is read at tap time.
                new Handler(Looper.getMainLooper()).post(new OfferDetailTask(offerToroAdapter.activity, offerToroAdapter.requests,
                        ofertaOfferToro,
                        ofertaOfferToro.getTipoConversion().equals("cpi"),
                        offerToroAdapter.started
                ));
                break;
        }
    }
}
