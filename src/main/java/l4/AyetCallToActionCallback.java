package l4;

import app.ui.AppUtils;

import adapters.OfferComparator;

import java.util.Collections;

import li.makemoney.api_anunciantes.OfferWall_ayeTStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;

import offers.AyetOfferHandler;

/**
 * Receives the translated call to action of one ayeT-Studios offer and lists the offer; the
 * arrival that completes the batch sorts the wall.
 */
public final class AyetCallToActionCallback implements AppUtils.ResultCallback {
    public final int total;
    public final AyetOfferHandler handler;
    public final OfertaAyetStudios offer;

    public AyetCallToActionCallback(int total, AyetOfferHandler handler, OfertaAyetStudios offer) {
        this.total = total;
        this.handler = handler;
        this.offer = offer;
    }

    @Override
    public void onResult(String text) {
        offer.setLlamada_a_la_accion(text);
        OfferWall_ayeTStudios wall = handler.offerWall;
        wall.offers.add(offer);
        wall.adapter.notifyItemInserted(wall.offers.size() - 1);
        if (total == ++wall.loadedCount) {
            Collections.sort(wall.offers, new OfferComparator(1));
            wall.adapter.notifyDataSetChanged();
        }
    }
}
