// Part of the backend stand-in (see StubServer): "enviar_mensaje_chat". The body names the sender
// ("i"), the other side of the chat ("r") and the text ("m"). The other side must be the sender's
// parent or one of the sender's level 1 referrals ("no_permitido_chat" otherwise); the message is
// kept in that user's conversation with the sender (Cuenta.chats).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public final class E_EnviarMensajeChat implements StubServer.Endpoint {
    @Override
    public Object handle(StubServer server, JsonObject request) {
        Cuenta cuenta = server.cuentaPorId(request.has("i") ? request.get("i").getAsString() : "");
        if (cuenta == null) {
            return StubServer.error("servidor");
        }
        Cuenta otro = server.cuentaPorId(request.has("r") ? request.get("r").getAsString() : "");
        if (otro == null || !(otro.id.equalsIgnoreCase(cuenta.padre) || otro.padre.equalsIgnoreCase(cuenta.id))) {
            return StubServer.error("no_permitido_chat");
        }
        otro.chats.computeIfAbsent(cuenta.id, id -> new ArrayList<>()).add(request.get("m").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("estado", "OK");
        return reply;
    }
}
