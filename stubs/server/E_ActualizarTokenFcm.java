// Part of the backend stand-in (see StubServer): "actualizar_token_fcm". The body names the user id
// ("i") and the device's new push token ("t"), which replaces the account's token. An unknown user
// or an empty token is "servidor".
package server;

import com.google.gson.JsonObject;

public final class E_ActualizarTokenFcm implements StubServer.Endpoint {
    @Override
    public Object handle(StubServer server, JsonObject request) {
        Cuenta cuenta = server.cuentaPorId(request.has("i") ? request.get("i").getAsString() : "");
        String token = request.has("t") && !request.get("t").isJsonNull() ? request.get("t").getAsString() : "";
        if (cuenta == null || token.isEmpty()) {
            return StubServer.error("servidor");
        }
        cuenta.token = token;
        JsonObject reply = new JsonObject();
        reply.addProperty("estado", "OK");
        return reply;
    }
}
