// Part of the backend stand-in (see StubServer): "solicitar_recompensa", a payout request. The body
// names the user ("i"), the reward ("concepto", a li.makemoney.Concepto.Recompensa name) and the
// payout address ("cuenta"). The reward's price comes from the table "precios" at the rate the
// currency API under data/ serves; at most three users are paid to one address
// ("maximo_tres_usuarios_mismo_email"); a balance below the price is "insuficientes_puntos" (with
// the user). Otherwise the price is spent and the reply is the user and the points spent.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class E_SolicitarRecompensa implements StubServer.Endpoint {
    /** Where the currency API's replies live: currencies/<currency>/_.json, {"date": ..., "usd": rate}. */
    private static final String TIPOS_CAMBIO = "data/gh/fawazahmed0/currency-api@1/latest/currencies";

    @Override
    public Object handle(StubServer server, JsonObject request) throws Exception {
        String id = request.has("i") ? request.get("i").getAsString() : "";
        String concepto = request.has("concepto") ? request.get("concepto").getAsString() : "";
        String cuentaPago = request.has("cuenta") ? request.get("cuenta").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        Cuenta cuenta = server.cuentaPorId(id);
        Integer precio = precio(server, concepto);
        if (cuenta == null || precio == null || cuentaPago.isEmpty()) {
            JsonObject reply = StubServer.error("servidor");
            reply.addProperty("numeroErrorServidor", cuenta == null ? 1 : precio == null ? 2 : 3);
            return reply;
        }
        List<String> usuarios = server.datos.cuentasPago.getOrDefault(cuentaPago, new ArrayList<>());
        if (!usuarios.contains(cuenta.id) && usuarios.size() >= 3) {
            return StubServer.error("maximo_tres_usuarios_mismo_email");
        }
        Cuenta.Puntos puntos = cuenta.i;
        if (puntos.po + puntos.pv + puntos.pt + puntos.p1 + puntos.p2 - puntos.pg < precio) {
            JsonObject reply = StubServer.error("insuficientes_puntos");
            reply.add("usuario", server.gson.toJsonTree(puntos));
            return reply;
        }
        puntos.pg += precio;
        if (!usuarios.contains(cuenta.id)) {
            usuarios.add(cuenta.id);
            server.datos.cuentasPago.put(cuentaPago, usuarios);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("estado", "OK");
        reply.add("usuario", server.gson.toJsonTree(puntos));
        reply.addProperty("puntosGastados", precio);
        return reply;
    }

    /** The price in points, as the app's li.makemoney.datos.Recompensa works it out; null for an unknown reward. */
    private static Integer precio(StubServer server, String concepto) throws Exception {
        for (Map.Entry<String, Map<String, int[]>> moneda : server.datos.precios.entrySet()) {
            int[] precio = moneda.getValue().get(concepto);
            if (precio != null) {
                double tipoCambio = 1.0;
                if (!moneda.getKey().equals("USD")) {
                    Path file = server.dir.resolve(TIPOS_CAMBIO).resolve(moneda.getKey().toLowerCase(Locale.ROOT)).resolve("_.json");
                    tipoCambio = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                            .getAsJsonObject().get("usd").getAsDouble();
                }
                return Math.max((int) Math.round(precio[0] * tipoCambio * 1000), precio[1]);
            }
        }
        return null;
    }
}
