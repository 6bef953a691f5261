// Part of the backend stand-in (see StubServer): "elegir_id_usuario". The body names the account
// ("email"), the chosen user id ("i") and the inviter's code from the install referrer ("rf"). An id
// that is not 1-15 of [a-z0-9_], or is "0", is "id_no_valido"; an id another user has is
// "id_ocupado"; an account that already has an id keeps it. The reply is the account's user. An "rf"
// naming another user's id makes that user the parent (see asignarPadre).
package server;

import com.google.gson.JsonObject;

public final class E_ElegirIdUsuario implements StubServer.Endpoint {
    @Override
    public Object handle(StubServer server, JsonObject request) {
        Cuenta cuenta = server.cuentaPorEmail(request.has("email") ? request.get("email").getAsString() : "");
        if (cuenta == null) {
            return StubServer.error("servidor");
        }
        if (cuenta.id.isEmpty()) {
            String id = request.has("i") ? request.get("i").getAsString() : "";
            if (!id.matches("[a-z0-9_]{1,15}") || id.equals("0")) {
                return StubServer.error("id_no_valido");
            }
            if (server.cuentaPorId(id) != null) {
                return StubServer.error("id_ocupado");
            }
            cuenta.id = id;
            cuenta.rf = request.has("rf") ? request.get("rf").getAsString() : "";
            Cuenta padre = cuenta.rf.isEmpty() ? null : server.cuentaPorId(cuenta.rf);
            if (padre != null) {
                return asignarPadre(server, cuenta, padre);
            }
        }
        return server.respuestaCuenta(cuenta);
    }

    /**
     * The inviter becomes the new user's parent, as for an entered code (E_AsignarPadre): the user
     * gets its bonus in free points, the parent and its own parent one more referral. The reply (with
     * the parent as "k") adds the bonus as "puntosGanados", for the app's greeting.
     */
    private static JsonObject asignarPadre(StubServer server, Cuenta cuenta, Cuenta padre) {
        cuenta.padre = padre.id;
        cuenta.i.pt += E_AsignarPadre.BONO;
        padre.i.r1++;
        Cuenta abuelo = server.cuentaPorId(padre.padre);
        if (abuelo != null) {
            abuelo.i.r2++;
        }
        JsonObject reply = server.respuestaCuenta(cuenta);
        reply.addProperty("puntosGanados", E_AsignarPadre.BONO);
        return reply;
    }
}
