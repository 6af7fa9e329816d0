// Stands in for the app's API server: a loopback HTTP server that takes the listening-times upload and keeps what it got.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * POST /radio-times with an "X-Api-Key" header and a JSON body holding "app", "device_id" and a
 * "times" object answers 200 {"status":"ok"} and keeps the body; a missing key or a malformed body
 * gets 400, other paths 404. While the server is told to fail it answers a good upload 503.
 */
public class TimesApiServer {

    public static final String TIMES_PATH = "radio-times";

    private final List<JsonObject> received = new CopyOnWriteArrayList<>();
    private volatile boolean failing;
    private HttpServer server;

    /** Starts on a free loopback port and returns the base URL, ending in "/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** While true every good upload is answered 503. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** The bodies of the well-formed uploads received so far, answered 200 or 503, oldest first. */
    public List<JsonObject> getReceived() {
        return received;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!exchange.getRequestURI().getPath().equals("/" + TIMES_PATH)) {
                answer(exchange, 404, "{\"error\":\"not found\"}");
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "{\"error\":\"method not allowed\"}");
            } else {
                JsonObject times = parse(body);
                String key = exchange.getRequestHeaders().getFirst("X-Api-Key");
                if (times == null || key == null || key.isEmpty()) {
                    answer(exchange, 400, "{\"error\":\"bad request\"}");
                } else {
                    received.add(times);
                    answer(exchange, failing ? 503 : 200, failing ? "{\"error\":\"unavailable\"}" : "{\"status\":\"ok\"}");
                }
            }
        }
    }

    private static JsonObject parse(String body) {
        try {
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            if (json.has("app") && json.has("device_id") && json.get("times").isJsonObject()) {
                return json;
            }
        } catch (RuntimeException malformed) {
            // Answered as a bad request.
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
