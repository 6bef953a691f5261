/*
 * Orders three kinds of record by a rank picked with kind. AdGateMedia offers go by ascending
 * order value, and featured offers by how few times they were shown. Referrals go by pending
 * chats, then unseen state, then points.
 */
package adapters;

import java.util.Comparator;

import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaDestacada;
import li.makemoney.datos.Referido;

/**
 * kind only selects the element type: 0 compares AdGateMedia offers, 1 compares featured
 * offers, and any other value compares Referido.
 */
public final class RankComparator implements Comparator {
    public final int kind;

    public RankComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result;

        switch (kind) {
            case 0:
                return Integer.compare(((OfertaAdGateMedia) o1).getOrden(), ((OfertaAdGateMedia) o2).getOrden());
            case 1:
                // This is ascending, so an offer shown 2 times sorts before one shown 7 times.
                return Integer.compare(((OfertaDestacada) o1).getVecesMostrada(), ((OfertaDestacada) o2).getVecesMostrada());
            default:
                Referido referred1 = (Referido) o1;
                Referido referred2 = (Referido) o2;

                // pending chats first, then unseen referrals, each group by points descending
                if (referred1.getChatPendientes() > 0) {
                    if (referred2.getChatPendientes() > 0) {
                        // Points are compared with the arguments swapped, so higher points come
                        // first. For example, 40 and 90 points give 1, which places referred2
                        // ahead.
                        result = Integer.compare(referred2.getPuntos(), referred1.getPuntos());
                    } else {
                        result = -1;
                    }
                } else if (referred2.getChatPendientes() > 0) {
                    result = 1;
                } else if (referred1.noVisto()) {
                    if (referred2.noVisto()) {
                        result = Integer.compare(referred2.getPuntos(), referred1.getPuntos());
                    } else {
                        result = -1;
                    }
                } else if (referred2.noVisto()) {
                    result = 1;
                } else {
                    result = Integer.compare(referred2.getPuntos(), referred1.getPuntos());
                }

                return result;
        }
    }
}
