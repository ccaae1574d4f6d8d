/*
 * Stand-in for the app's server (the project's own, not a published program): the paths of
 * ServerConfig that the app calls, on the JDK's HTTP server, with its state in memory.
 *   /register     form token, android_id: keeps the device's token, replies {"api_key": ...}
 *   /updatefield  header X-Api-Key, form field_name, field_value: keeps the field for that device
 *   /recommended  replies the data file (App_Version and RecomendedApps)
 * Run from the repository root: java stubs/server/AppServer.java <port> [data file]
 * (port 0 takes a free one; the data file defaults to stubs/server/recommended.json). It listens
 * on 127.0.0.1 only, prints the address it listens on, then one line per request.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {

    private static final Map<String, String> keyOfDevice = new ConcurrentHashMap<>();
    private static final Map<String, String> deviceOfKey = new ConcurrentHashMap<>();
    private static final Map<String, String> tokenOfDevice = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> fieldsOfDevice = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "8080");
        final Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/recommended.json");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/register", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = form(exchange);
                String device = form.get("android_id"), token = form.get("token");
                if (device == null || token == null || token.isEmpty()) {
                    reply(exchange, 400, "{\"error\":\"token and android_id are needed\"}", "register rejected");
                    return;
                }
                String key = keyOfDevice.computeIfAbsent(device, d -> UUID.randomUUID().toString());
                deviceOfKey.put(key, device);
                tokenOfDevice.put(device, token);
                reply(exchange, 200, "{\"api_key\":\"" + key + "\"}", "register " + device + " token=" + token);
            }
        });
        server.createContext("/updatefield", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = form(exchange);
                String key = exchange.getRequestHeaders().getFirst("X-Api-Key");
                String device = key == null ? null : deviceOfKey.get(key);
                String field = form.get("field_name");
                if (device == null) {
                    reply(exchange, 401, "{\"error\":\"unknown api key\"}", "updatefield rejected: unknown key");
                } else if (field == null || field.isEmpty()) {
                    reply(exchange, 400, "{\"error\":\"field_name is needed\"}", "updatefield rejected: no field");
                } else {
                    String value = form.get("field_value");
                    fieldsOfDevice.computeIfAbsent(device, d -> new ConcurrentHashMap<>()).put(field, value);
                    reply(exchange, 200, "{\"status\":\"ok\"}", "updatefield " + device + " " + field + "=" + value);
                }
            }
        });
        server.createContext("/recommended", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                form(exchange);
                reply(exchange, 200, new String(Files.readAllBytes(data), StandardCharsets.UTF_8), "recommended");
            }
        });
        server.start();
        System.out.println("AppServer listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String json, String log) throws IOException {
        System.out.println(log);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
