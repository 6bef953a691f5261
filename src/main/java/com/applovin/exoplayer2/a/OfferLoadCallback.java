/*
 * Takes the result of loading or translating one offer, adds the offer to its offer wall's list
 * and refreshes the list adapter. Each wall keeps a loadedCount that is shared by all callbacks
 * for that wall, and each callback increments it after adding its offer. The callback whose
 * increment reaches total sorts the list and redraws all of it: with total 3, the first two offers
 * only trigger item insertions, and the third triggers a single sort. mode chooses which handler
 * and offer types onResult casts target and variant to, while invoke forwards the stored values to
 * a_2.e0 instead.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab_2;

import offers.AyetOfferHandler;
import offers.CpiOfferHandler;
import offers.OfferToroOfferHandler;

import java.util.Collections;
import java.util.Locale;

import l4.AyetCallToActionCallback;

import li.makemoney.api_anunciantes.AdGateMediaOfferHandler;
import li.makemoney.api_anunciantes.OfferWall_AdGateMedia;
import li.makemoney.api_anunciantes.OfferWall_CPIDroid;
import li.makemoney.api_anunciantes.OfferWall_OfferToro;
import li.makemoney.api_anunciantes.OfferWall_ayeTStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;

import adapters.OfferComparator;
import adapters.RankComparator;
import adapters.SortComparator;

import app.ui.AppUtils;

public final class OfferLoadCallback implements com.applovin.exoplayer2.l.p_2.a_2, AppUtils.LanguageCallback,
        AppUtils.ResultCallback {
    public final int mode;
    /**
     * target is the handler whose offerWall receives the offer, variant is the offer itself, and
     * total is how many offers must arrive before the list is sorted.
     */
    public final Object target;
    public final int total;
    public final Object variant;

    public OfferLoadCallback(int total, Object target, Object variant, int mode) {
        this.mode = mode;
        this.target = target;
        this.variant = variant;
        this.total = total;
    }

    @Override
    public final void invoke(Object obj) {
        // Uses the same fields for a different role: target as an event time, variant as an ab_2
        // and total as an int, so an instance built for the offer paths fails these casts.
        a_2.e0((b_2.a_2) this.target, (ab_2) this.variant, this.total, (b_2) obj);
    }

    @Override
    public final void onLanguage(String language) {
        AyetOfferHandler handler = (AyetOfferHandler) this.target;
        OfertaAyetStudios offer = (OfertaAyetStudios) this.variant;
        // The language is stored on the offer in both branches, before the offer is listed or
        // translated.
        offer.setIdioma(language);
        // An offer already in the device's default language is listed at once. Otherwise it is
        // handed to translation, and AyetCallToActionCallback adds it later.
        if (language.equals(Locale.getDefault().getLanguage())) {
            handler.offerWall.offers.add(offer);
            OfferWall_ayeTStudios offerWall = handler.offerWall;
            // The offer was just appended, so its index is the list size minus one.
            offerWall.adapter.notifyItemInserted(offerWall.offers.size() - 1);
            // Pre-increments and then compares exactly, so only the callback that makes the count
            // equal total sorts the list. If more offers arrive afterward, the count passes total
            // and no further sort happens; if fewer arrive, the list is never sorted.
            if (this.total == ++offerWall.loadedCount) {
                Collections.sort(offerWall.offers, new OfferComparator(1));
                handler.offerWall.adapter.notifyDataSetChanged();
            }
        } else {
            // Offer text is in another language: translate the call to action first
            AppUtils.translate(offer.getLlamada_a_la_accion(), new AyetCallToActionCallback(this.total, handler, offer));
        }
    }

    @Override
    public final void onResult(String translated) {
        // The translated text replaces the offer's call to action before the offer is listed;
        // modes 1 and 2 pick two wall types, and any other mode picks the third.
        switch (this.mode) {
            case 1:
                {
                    AdGateMediaOfferHandler handler = (AdGateMediaOfferHandler) this.target;
                    OfertaAdGateMedia offer = (OfertaAdGateMedia) this.variant;
                    offer.setLlamada_a_la_accion(translated);
                    handler.offerWall.offers.add(offer);
                    OfferWall_AdGateMedia offerWall = handler.offerWall;
                    offerWall.adapter.notifyItemInserted(offerWall.offers.size() - 1);
                    if (this.total == ++offerWall.loadedCount) {
                        // Each branch sorts with its own comparator and argument, so the final
                        // order of the list depends on mode.
                        Collections.sort(offerWall.offers, new RankComparator(0));
                        handler.offerWall.adapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 2:
                {
                    CpiOfferHandler handler = (CpiOfferHandler) this.target;
                    OfertaCPIDroid offer = (OfertaCPIDroid) this.variant;
                    offer.setLlamada_a_la_accion(translated);
                    handler.offerWall.offers.add(offer);
                    OfferWall_CPIDroid offerWall = handler.offerWall;
                    offerWall.adapter.notifyItemInserted(offerWall.offers.size() - 1);
                    if (this.total == ++offerWall.loadedCount) {
                        Collections.sort(offerWall.offers, new SortComparator(1));
                        handler.offerWall.adapter.notifyDataSetChanged();
                    }
                    return;
                }
            default:
                {
                    OfferToroOfferHandler handler = (OfferToroOfferHandler) this.target;
                    OfertaOfferToro offer = (OfertaOfferToro) this.variant;
                    offer.setLlamada_a_la_accion(translated);
                    handler.offerWall.offers.add(offer);
                    OfferWall_OfferToro offerWall = handler.offerWall;
                    offerWall.adapter.notifyItemInserted(offerWall.offers.size() - 1);
                    if (this.total == ++offerWall.loadedCount) {
                        Collections.sort(offerWall.offers, new OfferComparator(2));
                        handler.offerWall.adapter.notifyDataSetChanged();
                    }
                    return;
                }
        }
    }
}
