// Part of the backend stand-in (see StubServer): the referral links between accounts. A user's
// level 1 referrals are the accounts whose parent ("padre") is that user, the level 2 ones those
// whose parent is a level 1 referral. They go to the app as li.makemoney.datos.Referido reads them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Referidos {
    private Referidos() {
    }

    /** The account as a Referido of this level (PADRE, NIVEL1 or NIVEL2), not seen yet, no chats. */
    public static JsonObject referido(Cuenta cuenta, String nivel) {
        JsonObject referido = new JsonObject();
        referido.addProperty("ni", nivel);
        referido.addProperty("iu", cuenta.id);
        referido.addProperty("ip", cuenta.padre);
        referido.addProperty("n", cuenta.nombre);
        referido.addProperty("i", cuenta.urlImagen);
        referido.addProperty("p", cuenta.pr);
        referido.addProperty("c", 0);
        referido.addProperty("v", 0);
        return referido;
    }

    /** The accounts whose parent is this user id. */
    public static List<Cuenta> hijos(StubServer server, String id) {
        List<Cuenta> hijos = new ArrayList<>();
        for (Cuenta cuenta : server.datos.cuentas) {
            if (!id.isEmpty() && cuenta.padre.equalsIgnoreCase(id)) {
                hijos.add(cuenta);
            }
        }
        return hijos;
    }

    /** Adds to a sign-in reply the user's parent ("k", when there is one) and referrals ("r1", "r2"). */
    public static void agregar(StubServer server, Cuenta cuenta, JsonObject reply) {
        Cuenta padre = server.cuentaPorId(cuenta.padre);
        if (padre != null) {
            reply.add("k", referido(padre, "PADRE"));
        }
        JsonArray r1 = new JsonArray();
        JsonArray r2 = new JsonArray();
        for (Cuenta hijo : hijos(server, cuenta.id)) {
            r1.add(referido(hijo, "NIVEL1"));
            for (Cuenta nieto : hijos(server, hijo.id)) {
                r2.add(referido(nieto, "NIVEL2"));
            }
        }
        reply.add("r1", r1);
        reply.add("r2", r2);
    }
}
