// Stand-in for the app's backend (api.example/app/<endpoint>.php), the currency-rate hosts and the
// offer-wall APIs, none of which can be reached: a small working HTTP server (JDK
// com.sun.net.httpserver) whose state lives in memory, seeded from datos.json beside it. The app's
// hosts are pointed at it by the setting "makemoney.server" (see app.ui.ConnectionManager.route).
//   POST /app/<endpoint>.php  the JSON body goes to the Endpoint registered under that name, or else
//                             to the class server.E_<Endpoint> (asignar_padre -> E_AsignarPadre);
//                             its reply is sent back as JSON.
//   GET  <path>               a JSON file under data/ (path, or path + ".json"; a directory "_"
//                             stands for any one path segment; "{name}" in it is the query
//                             parameter of that name), or else a registered GET Endpoint.
//   POST <other path>         a registered Endpoint for that path (as GET ones: see
//                             pathEndpoint()); CytaTro's survey API (/api/v1/..., see CytaTro) is
//                             one, registered at construction.
// An Endpoint throws HttpError to answer with another status (e.g. 401 for a rejected token).
// Run alone: java server.StubServer [port] (or -Dmakemoney.port=...); -Dmakemoney.server.dir=...
// names the directory holding datos.json and data/ (default stubs/server).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final Pattern ENDPOINT = Pattern.compile("^/app/([a-z0-9_]+)\\.php$");

    public final Gson gson = new Gson();
    public final Path dir;
    /** The accounts and the settings every sign-in reply carries. */
    public final Datos datos;
    /** Each request handled, as "POST endpoint body" or "GET path", for whoever wants to check. */
    public final List<String> log = new ArrayList<>();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Map<Pattern, Endpoint> pathEndpoints = new LinkedHashMap<>();
    private HttpServer http;

    /** One request of the backend: the JSON body (for GET: the query parameters and "path"). */
    public interface Endpoint {
        Object handle(StubServer server, JsonObject request) throws Exception;
    }

    public StubServer(Path dir) throws IOException {
        this.dir = dir;
        try (Reader reader = Files.newBufferedReader(dir.resolve("datos.json"), StandardCharsets.UTF_8)) {
            this.datos = gson.fromJson(reader, Datos.class);
        }
        pathEndpoint("^/api/v1/.+$", datos.cytatro);
    }

    public static Path defaultDir() {
        return Paths.get(System.getProperty("makemoney.server.dir", "stubs/server"));
    }

    public StubServer endpoint(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
        return this;
    }

    /** A GET path, or a POST path outside /app/; the request holds "path", "method", "authorization", the query and the JSON body. */
    public StubServer pathEndpoint(String pathRegex, Endpoint endpoint) {
        pathEndpoints.put(Pattern.compile(pathRegex), endpoint);
        return this;
    }

    /** Starts on the loopback interface; port 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    /** The base URL for the setting "makemoney.server". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String reply;
        try {
            Matcher matcher = ENDPOINT.matcher(path);
            if ("POST".equals(exchange.getRequestMethod()) && matcher.matches()) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Endpoint endpoint = matcher.matches() ? endpoint(matcher.group(1)) : null;
                if (endpoint == null) {
                    code = 404;
                    reply = "{}";
                } else {
                    JsonElement json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                    synchronized (this) {
                        log.add("POST " + matcher.group(1) + " " + body);
                        reply = toJson(endpoint.handle(this, json.getAsJsonObject()));
                    }
                }
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (this) {
                    log.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
                    reply = pathReply(path, exchange.getRequestURI().getRawQuery(), exchange, body);
                }
                if (reply == null) {
                    code = 404;
                    reply = "{}";
                }
            }
        } catch (HttpError e) {
            code = e.code;
            reply = toJson(e.reply);
        } catch (Exception e) {
            code = 500;
            reply = gson.toJson(String.valueOf(e));
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Endpoint endpoint(String name) throws ReflectiveOperationException {
        Endpoint endpoint = endpoints.get(name);
        if (endpoint == null) {
            StringBuilder className = new StringBuilder("server.E_");
            for (String part : name.split("_")) {
                if (!part.isEmpty()) {
                    className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
            }
            try {
                endpoint = (Endpoint) Class.forName(className.toString()).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                return null;
            }
            endpoints.put(name, endpoint);
        }
        return endpoint;
    }

    private String pathReply(String path, String query, HttpExchange exchange, String body) throws Exception {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                parameters.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        boolean get = "GET".equals(exchange.getRequestMethod());
        Path file = get ? dataFile(dir.resolve("data"), path.split("/"), 1) : null;
        if (file != null) {
            String reply = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            // "{name}" in a data file stands for the request's parameter of that name (the user an
            // offer's tracking link is for).
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                reply = reply.replace("{" + parameter.getKey() + "}", parameter.getValue());
            }
            return reply;
        }
        for (Map.Entry<Pattern, Endpoint> entry : pathEndpoints.entrySet()) {
            if (entry.getKey().matcher(path).matches()) {
                JsonElement json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                JsonObject request = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
                request.addProperty("path", path);
                request.addProperty("method", exchange.getRequestMethod());
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                request.addProperty("authorization", authorization == null ? "" : authorization);
                for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                    request.addProperty(parameter.getKey(), parameter.getValue());
                }
                return toJson(entry.getValue().handle(this, request));
            }
        }
        return null;
    }

    /** The file for the path's segments from index i on, trying each segment's own name before "_". */
    private static Path dataFile(Path base, String[] segments, int i) {
        while (i < segments.length && segments[i].isEmpty()) {
            i++;
        }
        if (i == segments.length) {
            return null;
        }
        String segment = segments[i];
        if (segment.equals("..") || segment.equals(".")) {
            return null;
        }
        for (String name : new String[]{segment, "_"}) {
            if (i == segments.length - 1) {
                for (Path candidate : new Path[]{base.resolve(name), base.resolve(name + ".json")}) {
                    if (Files.isRegularFile(candidate)) {
                        return candidate;
                    }
                }
            } else if (Files.isDirectory(base.resolve(name))) {
                Path found = dataFile(base.resolve(name), segments, i + 1);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String toJson(Object reply) {
        return reply instanceof String ? (String) reply : gson.toJson(reply);
    }

    // ---- accounts ----

    public Cuenta cuentaPorEmail(String email) {
        for (Cuenta cuenta : datos.cuentas) {
            if (cuenta.email.equalsIgnoreCase(email)) {
                return cuenta;
            }
        }
        return null;
    }

    /** The account with this user id (ids are compared ignoring case, as the app does). */
    public Cuenta cuentaPorId(String id) {
        for (Cuenta cuenta : datos.cuentas) {
            if (!cuenta.id.isEmpty() && cuenta.id.equalsIgnoreCase(id)) {
                return cuenta;
            }
        }
        return null;
    }

    /**
     * The sign-in reply for an account: the user ("i"), user id ("e"), push flag ("c"), the settings,
     * and the parent and referrals (see Referidos).
     */
    public JsonObject respuestaCuenta(Cuenta cuenta) {
        JsonObject reply = new JsonObject();
        reply.addProperty("estado", "OK");
        for (Map.Entry<String, JsonElement> ajuste : datos.ajustes.entrySet()) {
            reply.add(ajuste.getKey(), ajuste.getValue().deepCopy());
        }
        if (cuenta.od != null) {
            reply.add("od", cuenta.od.deepCopy());
        }
        reply.add("i", gson.toJsonTree(cuenta.i));
        reply.addProperty("e", cuenta.id);
        reply.addProperty("c", cuenta.c);
        Referidos.agregar(this, cuenta, reply);
        return reply;
    }

    /** Thrown by an Endpoint to answer with this HTTP status and reply instead of 200. */
    public static final class HttpError extends Exception {
        public final int code;
        public final Object reply;

        public HttpError(int code, String message) {
            super(message);
            this.code = code;
            JsonObject reply = new JsonObject();
            reply.addProperty("message", message);
            this.reply = reply;
        }
    }

    public static JsonObject error(String mensajeError) {
        JsonObject reply = new JsonObject();
        reply.addProperty("estado", "ERROR");
        reply.addProperty("mensajeError", mensajeError);
        return reply;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("makemoney.port", 8080);
        StubServer server = new StubServer(defaultDir()).start(port);
        System.out.println("Stub server at " + server.url() + " (run the app with -Dmakemoney.server=" + server.url() + ")");
    }
}
