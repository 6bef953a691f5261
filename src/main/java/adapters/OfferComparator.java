/*
 * Orders three kinds of offer record, using the rule picked by the kind fixed at construction.
 * AdGateMedia events go by ascending order value. AyetStudios offers are split by conversion time
 * first, then ordered by score. OfferToro offers go by conversion type.
 */
package adapters;

import java.util.Comparator;

import li.makemoney.api_anunciantes.respuestas.EventoOfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;

/**
 * kind only selects the element type: 0 compares AdGateMedia events, 1 compares AyetStudios
 * offers, and any other value compares OfferToro offers. Elements of another type throw
 * ClassCastException.
 */
public final class OfferComparator implements Comparator {
    public final int kind;

    public OfferComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                return Integer.compare(((EventoOfertaAdGateMedia) o1).getOrden(), ((EventoOfertaAdGateMedia) o2).getOrden());
            case 1:
                // Offers with a conversion time of 300 or less come before slower ones. Within
                // each group the higher getPuntuacionOrden comes first, because the arguments are
                // swapped. Example: times 200 and 400 with scores 5 and 9 give -1, so the faster
                // offer leads despite its lower score. Times 100 and 250 with scores 5 and 9 give
                // 1.
                int result;
                OfertaAyetStudios offer1 = (OfertaAyetStudios) o1;
                OfertaAyetStudios offer2 = (OfertaAyetStudios) o2;

                if (offer1.getTiempo_conversion() <= 300) {
                    if (offer2.getTiempo_conversion() <= 300) {
                        result = Double.compare(offer2.getPuntuacionOrden(), offer1.getPuntuacionOrden());
                    } else {
                        result = -1;
                    }
                } else if (offer2.getTiempo_conversion() <= 300) {
                    result = 1;
                } else {
                    result = Double.compare(offer2.getPuntuacionOrden(), offer1.getPuntuacionOrden());
                }

                return result;
            default:
                OfertaOfferToro offerToro1 = (OfertaOfferToro) o1;
                OfertaOfferToro offerToro2 = (OfertaOfferToro) o2;

                // "cpi" offers first, then "cpe", then the rest
                if (offerToro1.getTipoConversion().equals("cpi")) {
                    if (offerToro2.getTipoConversion().equals("cpi")) {
                        return 0;
                    }
                } else if (offerToro2.getTipoConversion().equals("cpi")) {
                    return 1;
                } else if (offerToro1.getTipoConversion().equals("cpe")) {
                    if (offerToro2.getTipoConversion().equals("cpe")) {
                        return 0;
                    }
                } else if (offerToro2.getTipoConversion().equals("cpe")) {
                    return 1;
                } else {
                    return 0;
                }
                // This is reached when offer1 is "cpi" and offer2 is not, or when offer1 is "cpe"
                // and offer2 is neither, so offer1 sorts first. A null conversion type on offer1
                // throws NullPointerException at the first check.
                return -1;
        }
    }
}
