/*
 * Orders three kinds of record, using the rule picked by the kind fixed at construction.
 * AyetStudios events go by ascending order value, and CPIDroid offers by conversion type.
 * Countries put the "INT" code first and sort the rest alphabetically by name, ignoring case.
 */
package adapters;

import java.util.Comparator;

import li.makemoney.api_anunciantes.respuestas.EventoOfertaAyetStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.datos.Pais;

/**
 * kind only selects the element type: 0 orders AyetStudios events by ascending getOrden, 1
 * orders CPIDroid offers by conversion type, and any other value orders Pais.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                EventoOfertaAyetStudios event1 = (EventoOfertaAyetStudios) o1;
                EventoOfertaAyetStudios event2 = (EventoOfertaAyetStudios) o2;

                return Integer.compare(event1.getOrden(), event2.getOrden());
            case 1:
                OfertaCPIDroid offer1 = (OfertaCPIDroid) o1;
                OfertaCPIDroid offer2 = (OfertaCPIDroid) o2;

                // "cpc" offers first, then "cpi", then the rest
                if (!offer1.getTipoConversion().equals("cpc")) {
                    if (!offer2.getTipoConversion().equals("cpc")) {
                        if (offer1.getTipoConversion().equals("cpi")) {
                            if (offer2.getTipoConversion().equals("cpi")) {
                                return 0;
                            }
                            return -1;
                        } else {
                            if (offer2.getTipoConversion().equals("cpi")) {
                                return 1;
                            }
                            return 0;
                        }
                    } else {
                        return 1;
                    }
                } else {
                    if (!offer2.getTipoConversion().equals("cpc")) {
                        // This leaves the switch instead of returning, so the result comes from
                        // the -1 after it.
                        break;
                    }
                    return 0;
                }
            default:
                Pais pais1 = (Pais) o1;
                Pais pais2 = (Pais) o2;

                // the "INT" entry always goes first, the rest by name
                if (!pais1.getCodigoPais().equalsIgnoreCase("INT")) {
                    if (pais2.getCodigoPais().equalsIgnoreCase("INT")) {
                        return 1;
                    } else {
                        return pais1.getNombre().compareToIgnoreCase(pais2.getNombre());
                    }
                } else {
                    return -1;
                }
        }
        // This is reached only through the break, when offer1 is "cpc" and offer2 is not.
        return -1;
    }
}
