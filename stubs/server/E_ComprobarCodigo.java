// Part of the backend stand-in (see StubServer): "comprobar_codigo", a promo code typed by the user.
// The body names the user ("i") and the code ("codigo", matched ignoring case against the list
// "codigos"). A code not in the list is "codigo_no_valido" with the user's count of invalid codes so
// far ("intentosNoValidos", kept per user in "intentosCodigo"); once the count reaches MAX_INTENTOS
// every code is refused so, with no attempt left. A code past its last day is "codigo_caducado"; one the user has used is
// "codigo_ya_utilizado". Otherwise its points are added to the user's free points ("pt") and the
// reply is the user and the points won ("puntosGanados").
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;

public final class E_ComprobarCodigo implements StubServer.Endpoint {
    /** The invalid codes a user may send; the app shows how many are left from 30 on. */
    static final int MAX_INTENTOS = 50;

    @Override
    public Object handle(StubServer server, JsonObject request) {
        Cuenta cuenta = server.cuentaPorId(request.has("i") ? request.get("i").getAsString() : "");
        String texto = request.has("codigo") ? request.get("codigo").getAsString().trim() : "";
        if (cuenta == null) {
            JsonObject reply = StubServer.error("servidor");
            reply.addProperty("numeroErrorServidor", 1);
            return reply;
        }
        int intentos = server.datos.intentosCodigo.getOrDefault(cuenta.id, 0);
        Codigo codigo = null;
        for (Codigo candidato : server.datos.codigos) {
            if (candidato.codigo.equalsIgnoreCase(texto)) {
                codigo = candidato;
            }
        }
        if (codigo == null || intentos >= MAX_INTENTOS) {
            intentos = Math.min(intentos + 1, MAX_INTENTOS);
            server.datos.intentosCodigo.put(cuenta.id, intentos);
            JsonObject reply = StubServer.error("codigo_no_valido");
            reply.addProperty("intentosNoValidos", intentos);
            return reply;
        }
        if (LocalDate.now().isAfter(LocalDate.parse(codigo.caduca))) {
            return StubServer.error("codigo_caducado");
        }
        if (codigo.usadoPor.contains(cuenta.id)) {
            return StubServer.error("codigo_ya_utilizado");
        }
        codigo.usadoPor.add(cuenta.id);
        cuenta.i.pt += codigo.puntos;
        JsonObject reply = new JsonObject();
        reply.addProperty("estado", "OK");
        reply.add("usuario", server.gson.toJsonTree(cuenta.i));
        reply.addProperty("puntosGanados", codigo.puntos);
        return reply;
    }
}
