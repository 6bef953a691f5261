// Part of the backend stand-in (see StubServer): "asignar_padre". The body names the user ("i") and
// the code the user entered ("codigo"), which is the parent's user id. The user must have no parent
// yet ("ya_tiene_padre"); the code must be an existing user's ("no_existe_padre") and neither the
// user's own nor one of the user's referrals at any level ("no_permitido_padre_referido"). Then the
// user becomes the parent's level 1 referral (and the level 2 one of the parent's parent) and is
// credited BONO free points. The reply (R_Referido) holds the user ("usuario") and the parent
// ("referido").
package server;

import com.google.gson.JsonObject;

public final class E_AsignarPadre implements StubServer.Endpoint {
    public static final int BONO = 300;

    @Override
    public Object handle(StubServer server, JsonObject request) {
        Cuenta cuenta = server.cuentaPorId(request.has("i") ? request.get("i").getAsString() : "");
        if (cuenta == null) {
            return StubServer.error("servidor");
        }
        if (!cuenta.padre.isEmpty()) {
            return StubServer.error("ya_tiene_padre");
        }
        Cuenta padre = server.cuentaPorId(request.has("codigo") ? request.get("codigo").getAsString() : "");
        if (padre == null) {
            return StubServer.error("no_existe_padre");
        }
        // Up from the parent: meeting the user means the code is the user's own or a referral's.
        for (Cuenta arriba = padre; arriba != null; arriba = server.cuentaPorId(arriba.padre)) {
            if (arriba == cuenta) {
                return StubServer.error("no_permitido_padre_referido");
            }
        }
        cuenta.padre = padre.id;
        cuenta.i.pt += BONO;
        padre.i.r1++;
        Cuenta abuelo = server.cuentaPorId(padre.padre);
        if (abuelo != null) {
            abuelo.i.r2++;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("estado", "OK");
        reply.add("usuario", server.gson.toJsonTree(cuenta.i));
        reply.add("referido", Referidos.referido(padre, "PADRE"));
        return reply;
    }
}
