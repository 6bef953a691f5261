package offers;

import adapters.OfferComparator;

import app.ui.AppUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import li.makemoney.api_anunciantes.OfferWall_OfferToro;
import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;
import li.makemoney.api_anunciantes.respuestas.R_OfferToro;

/**
 * Receives OfferToro's offers for its wall, keeps the Android ones Google's policies allow and lists
 * them on the main thread: CPI first, then CPE, after a language check and translation where the
 * device is not in English and translation is on.
 */
public final class OfferToroOfferHandler extends OfferWallHandler<OfertaOfferToro> {
    public final OfferWall_OfferToro offerWall;

    public OfferToroOfferHandler(OfferWall_OfferToro offerWall) {
        super(offerWall);
        this.offerWall = offerWall;
    }

    @Override
    protected List<OfertaOfferToro> offers(String body) {
        R_OfferToro reply = new Gson().fromJson(body, R_OfferToro.class);
        if (reply == null || reply.getResponse() == null) return null;
        return reply.getResponse().getOfertas() != null ? reply.getResponse().getOfertas() : new ArrayList<>();
    }

    @Override
    protected boolean keep(OfertaOfferToro offer) {
        return !offer.estaProhibidaPorGoogle() && !offer.paraiOS();
    }

    @Override
    public void list(ArrayList<OfertaOfferToro> offers) {
        Collections.sort(offers, new OfferComparator(2));
        if (!Locale.getDefault().getLanguage().equals("en") && AppUtils.translationEnabled) {
            for (OfertaOfferToro offer : offers) {
                AppUtils.identifyLanguage(offer.getLlamada_a_la_accion(), new OfferLanguageCallback(offers.size(), this, offer, 2));
            }
        } else {
            offerWall.offers.addAll(offers);
            offerWall.adapter.notifyDataSetChanged();
            offerWall.loadedCount = offerWall.offers.size();
        }
    }
}
