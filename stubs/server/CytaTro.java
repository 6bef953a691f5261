// Part of the backend stand-in (see StubServer): CytaTro's survey API (/api/v1/..., as the app's
// cytatro code and the SDK stand-in cytatro.SurveyManager call it), seeded from "cytatro" in datos.json.
//   POST token {"client_id","client_secret"}       -> {"access_token","token_type","expires_in"};
//                                                     unknown client or wrong secret: 401
//   GET  supported-countries (Bearer token)         -> ["US", ...]
//   GET  external-panelist/<client>/<panelist>/surveys-available (Bearer token)
//                                                   -> {"available": n}; 404 when the panelist has none
// A missing, unknown or expired token is 401 (the app then asks for a new one); a token of another
// client than the path's is 403.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CytaTro implements StubServer.Endpoint {
    /** client_id -> client_secret. */
    public Map<String, String> clientes = new HashMap<>();
    /** The countries (ISO codes) where surveys are offered. */
    public List<String> paises = new ArrayList<>();
    /** Surveys available per panelist (the app's user id). */
    public Map<String, Integer> encuestas = new HashMap<>();
    /** Lifetime of an access token. */
    public int segundosToken = 3600;
    /** Issued tokens: token -> [client, expiry in ms]. */
    public final transient Map<String, Object[]> tokens = new HashMap<>();

    @Override
    public Object handle(StubServer server, JsonObject request) throws StubServer.HttpError {
        String path = request.get("path").getAsString().substring("/api/v1/".length());
        String method = request.get("method").getAsString();
        if (method.equals("POST") && path.equals("token")) {
            String cliente = texto(request, "client_id");
            if (cliente.isEmpty() || !texto(request, "client_secret").equals(clientes.get(cliente))) {
                throw new StubServer.HttpError(401, "invalid_client");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, new Object[]{cliente, System.currentTimeMillis() + segundosToken * 1000L});
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", token);
            reply.addProperty("token_type", "bearer");
            reply.addProperty("expires_in", segundosToken);
            return reply;
        }
        if (!method.equals("GET")) {
            throw new StubServer.HttpError(405, "method_not_allowed");
        }
        String cliente = cliente(request);
        if (path.equals("supported-countries")) {
            return paises;
        }
        String[] partes = path.split("/");
        if (partes.length == 4 && partes[0].equals("external-panelist") && partes[3].equals("surveys-available")) {
            if (!partes[1].equals(cliente)) {
                throw new StubServer.HttpError(403, "forbidden");
            }
            int disponibles = encuestas.getOrDefault(partes[2], 0);
            if (disponibles <= 0) {
                throw new StubServer.HttpError(404, "no_surveys_available");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("available", disponibles);
            return reply;
        }
        throw new StubServer.HttpError(404, "not_found");
    }

    /** The client the request's bearer token was issued to; 401 when the token is missing, unknown or expired. */
    private String cliente(JsonObject request) throws StubServer.HttpError {
        String authorization = texto(request, "authorization");
        Object[] token = authorization.startsWith("Bearer ") ? tokens.get(authorization.substring(7)) : null;
        if (token == null || (long) token[1] <= System.currentTimeMillis()) {
            throw new StubServer.HttpError(401, "invalid_token");
        }
        return (String) token[0];
    }

    private static String texto(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
    }
}
