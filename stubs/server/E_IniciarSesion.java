// Part of the backend stand-in (see StubServer): "iniciar_sesion". The body names the Google account
// ("email", "nombre"); the reply is that account's user (StubServer.respuestaCuenta). An e-mail not
// seen before gets a new account with no user id yet ("e" = ""), which the app then asks for.
package server;

import com.google.gson.JsonObject;

public final class E_IniciarSesion implements StubServer.Endpoint {
    @Override
    public Object handle(StubServer server, JsonObject request) {
        String email = request.has("email") ? request.get("email").getAsString() : "";
        if (email.isEmpty()) {
            return StubServer.error("servidor");
        }
        Cuenta cuenta = server.cuentaPorEmail(email);
        if (cuenta == null) {
            cuenta = new Cuenta();
            cuenta.email = email;
            cuenta.nombre = request.has("nombre") && !request.get("nombre").isJsonNull()
                    ? request.get("nombre").getAsString() : email.split("@")[0];
            server.datos.cuentas.add(cuenta);
        }
        return server.respuestaCuenta(cuenta);
    }
}
