package li.makemoney.api_anunciantes;

import adapters.RankComparator;

import app.ui.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;

import offers.OfferWallHandler;
import offers.OfferLanguageCallback;

/**
 * Receives AdGateMedia's offers for its wall, keeps the ones Google's policies allow and lists them
 * on the main thread: by their order, after a language check and translation where the device is
 * not in English and translation is on.
 */
public final class AdGateMediaOfferHandler extends OfferWallHandler<OfertaAdGateMedia> {
    public final OfferWall_AdGateMedia offerWall;

    public AdGateMediaOfferHandler(OfferWall_AdGateMedia offerWall) {
        super(offerWall);
        this.offerWall = offerWall;
    }

    @Override
    protected List<OfertaAdGateMedia> offers(String body) {
        return new Gson().fromJson(body, new TypeToken<ArrayList<OfertaAdGateMedia>>() {}.getType());
    }

    @Override
    protected boolean keep(OfertaAdGateMedia offer) {
        return !offer.estaProhibidaPorGoogle();
    }

    @Override
    public void list(ArrayList<OfertaAdGateMedia> offers) {
        Collections.sort(offers, new RankComparator(0));
        if (!Locale.getDefault().getLanguage().equals("en") && AppUtils.translationEnabled) {
            for (OfertaAdGateMedia offer : offers) {
                AppUtils.identifyLanguage(offer.getLlamada_a_la_accion(), new OfferLanguageCallback(offers.size(), this, offer, 0));
            }
        } else {
            offerWall.offers.addAll(offers);
            offerWall.adapter.notifyDataSetChanged();
            offerWall.loadedCount = offerWall.offers.size();
        }
    }
}
