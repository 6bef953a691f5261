/*
 * Lists one offer, or sends it to translation, once the language of its call to action is known;
 * each offer gets its own instance. The handler passes total, the batch size, to every instance.
 * All instances for a wall share that wall's offers list, adapter and loadedCount, so the counter
 * is what ties separate arrivals together. The wall is reached through the handler's offerWall
 * field, so handler must be the matching handler class for the kind and offer the matching offer
 * type.
 */
package offers;

import app.ui.AppUtils;

import adapters.OfferComparator;
import adapters.RankComparator;
import adapters.SortComparator;

import com.applovin.exoplayer2.a.OfferLoadCallback;

import java.util.Collections;
import java.util.Locale;

import li.makemoney.api_anunciantes.AdGateMediaOfferHandler;
import li.makemoney.api_anunciantes.OfferWall_AdGateMedia;
import li.makemoney.api_anunciantes.OfferWall_CPIDroid;
import li.makemoney.api_anunciantes.OfferWall_OfferToro;
import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;

/**
 * Receives the language of one offer's call to action. An offer in the device's language is
 * listed at once (the arrival that completes the batch sorts the wall); any other goes to
 * translation, and OfferLoadCallback lists it. Kind 0: AdGateMedia, 1: CPIDroid, 2: OfferToro.
 */
public final class OfferLanguageCallback implements AppUtils.LanguageCallback {
    /**
     * Number of offers in the batch, compared with the wall's counter to spot the last arrival.
     */
    public final int total;
    public final Object handler;
    public final Object offer;
    public final int kind;

    public OfferLanguageCallback(int total, Object handler, Object offer, int kind) {
        this.total = total;
        this.handler = handler;
        this.offer = offer;
        this.kind = kind;
    }

    @Override
    public void onLanguage(String language) {
        // language must not be null, since equals is called on it; a match with the device's
        // language code, such as "es" against "es", lists the offer untranslated.
        boolean same = language.equals(Locale.getDefault().getLanguage());
        switch (kind) {
            case 0: {
                OfertaAdGateMedia offer = (OfertaAdGateMedia) this.offer;
                OfferWall_AdGateMedia wall = ((AdGateMediaOfferHandler) handler).offerWall;
                offer.setIdioma(language);
                if (!same) {
                    // The translation callback gets kind 1 here, 2 for CPIDroid and 0 for
                    // OfferToro, so the two callbacks number the walls differently.
                    AppUtils.translate(offer.getLlamada_a_la_accion(), new OfferLoadCallback(total, handler, offer, 1));
                    return;
                }
                wall.offers.add(offer);
                // The offer was appended, so its position is the new size minus one; the whole set
                // is redrawn only after the sort moves items.
                wall.adapter.notifyItemInserted(wall.offers.size() - 1);
                // The pre-increment counts this offer before comparing: with total 3, the third
                // listed offer raises loadedCount from 2 to 3 and triggers the sort.
                if (total == ++wall.loadedCount) {
                    Collections.sort(wall.offers, new RankComparator(0));
                    wall.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 1: {
                OfertaCPIDroid offer = (OfertaCPIDroid) this.offer;
                OfferWall_CPIDroid wall = ((CpiOfferHandler) handler).offerWall;
                if (!same) {
                    AppUtils.translate(offer.getLlamada_a_la_accion(), new OfferLoadCallback(total, handler, offer, 2));
                    return;
                }
                wall.offers.add(offer);
                wall.adapter.notifyItemInserted(wall.offers.size() - 1);
                if (total == ++wall.loadedCount) {
                    Collections.sort(wall.offers, new SortComparator(1));
                    wall.adapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                OfertaOfferToro offer = (OfertaOfferToro) this.offer;
                OfferWall_OfferToro wall = ((OfferToroOfferHandler) handler).offerWall;
                offer.setIdioma(language);
                if (!same) {
                    AppUtils.translate(offer.getLlamada_a_la_accion(), new OfferLoadCallback(total, handler, offer, 0));
                    return;
                }
                wall.offers.add(offer);
                wall.adapter.notifyItemInserted(wall.offers.size() - 1);
                if (total == ++wall.loadedCount) {
                    Collections.sort(wall.offers, new OfferComparator(2));
                    wall.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
