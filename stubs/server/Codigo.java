// Part of the backend stand-in (see StubServer): one promo code, as read from datos.json ("codigos").
package server;

import java.util.ArrayList;
import java.util.List;

public final class Codigo {
    public String codigo = "";
    /** The free points ("pt") it gives. */
    public int puntos;
    /** The last day it can be used, yyyy-MM-dd. */
    public String caduca = "";
    /** The user ids that have used it (each user once). */
    public List<String> usadoPor = new ArrayList<>();
}
