/*
 * Stand-in for the results server (www.resultados.example), which can't be reached from here. It
 * runs on 127.0.0.1 on the JDK's HTTP server and takes what RestRequest.postEstimate sends:
 * POST /points with an Estimate's JSON. Without an Authorization header it answers 401; when the
 * body lacks a tag, name, date, hour or a non-zero position, 400; else it keeps the point in
 * memory, prints one line for it and answers 201.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResultsServer {

    private final HttpServer server;
    private final List<JsonObject> points = new CopyOnWriteArrayList<>();

    private ResultsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/points", this::handle);
        server.start();
    }

    /**
     * Starts the server on the given port of 127.0.0.1 (0 for any free port).
     */
    public static ResultsServer start(int port) throws IOException {
        return new ResultsServer(port);
    }

    /**
     * The address to give as the app's base URL.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<JsonObject> points() {
        return points;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405);
        } else if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
            answer(exchange, 401);
        } else {
            JsonObject point = read(exchange);
            if (point == null) {
                answer(exchange, 400);
            } else {
                points.add(point);
                System.out.println("ResultsServer: point " + point);
                answer(exchange, 201);
            }
        }
    }

    /**
     * The body as an Estimate with tag, name, date, hour and a position, or null.
     */
    private static JsonObject read(HttpExchange exchange) {
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject point = new JsonParser().parse(body).getAsJsonObject();
            for (String field : new String[]{"tag", "name", "date", "hour"}) {
                if (!point.has(field) || point.get(field).getAsString().isEmpty()) {
                    return null;
                }
            }
            double latitude = point.has("latitude") ? point.get("latitude").getAsDouble() : 0;
            double longitude = point.has("longitude") ? point.get("longitude").getAsDouble() : 0;
            return latitude == 0 && longitude == 0 ? null : point;
        } catch (RuntimeException | IOException e) {
            return null;
        }
    }

    private static void answer(HttpExchange exchange, int code) throws IOException {
        byte[] body = ("{\"code\":" + code + ",\"result\":" + (code == 201) + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
