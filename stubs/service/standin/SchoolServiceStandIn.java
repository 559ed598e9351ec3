/*
 * A stand-in for the school's web service (SchoolService and MasterService), for runs and tests;
 * the real one cannot be had. A request to endpoint E (the last path segment, also when the request
 * line carries an absolute URL through a proxy setting) is answered from dataDir/E.json: a JSON
 * object (the reply to every request), a JSON string (a plain text reply) or an array of cases {"when": {field: value}, "reply": {...}};
 * the first case whose "when" fields all equal the request body's top-level fields answers.
 * ${BASE} in a reply becomes this stand-in's base URL. Each request is printed on one line.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SchoolServiceStandIn {

    private static final String[] HEADERS = {"API-TOK", "UID", "UTID", "DID", "DBC", "API-KEY"};

    private final File dataDir;
    private final HttpServer server;
    /** What it received, a line each ("Endpoint body"), for the tests. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** How many of the received requests have had their reply written. */
    public final AtomicInteger answered = new AtomicInteger();
    /** Requests to this endpoint are received, but their replies wait until it is null again, 10 s at most (a slow network). */
    public volatile String delayed;

    private SchoolServiceStandIn(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SchoolServiceStandIn start(File dataDir, int port) {
        try {
            return new SchoolServiceStandIn(dataDir, port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = contentType != null && contentType.startsWith("multipart/");
        String text = new String(body, StandardCharsets.UTF_8);

        StringBuilder line = new StringBuilder(exchange.getRequestMethod() + " " + endpoint);
        for (String name : HEADERS) {
            String value = exchange.getRequestHeaders().getFirst(name);
            if (value != null) line.append(' ').append(name).append('=').append(value);
        }
        line.append(multipart ? " multipart body of " + body.length + " bytes" : " " + text);
        System.out.println(line);
        received.add(endpoint + " " + text);
        for (int waited = 0; waited < 500 && endpoint.equals(delayed); waited++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }

        JsonElement request = multipart || text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        String reply = reply(endpoint, request.isJsonObject() ? request.getAsJsonObject() : new JsonObject());
        int status = 200;
        if (reply == null) {
            JsonObject error = new JsonObject();
            error.addProperty("Message", "No stand-in reply for " + endpoint);
            reply = error.toString();
            status = 404;
        }
        byte[] out = reply.replace("${BASE}", getBaseUrl()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        answered.incrementAndGet();
    }

    /** The reply for this request from dataDir/endpoint.json, or null if none. */
    private String reply(String endpoint, JsonObject request) throws IOException {
        File file = new File(dataDir, endpoint + ".json");
        if (!file.isFile()) return null;
        JsonElement data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        if (data.isJsonPrimitive()) return data.getAsString(); // a plain text reply (the .php uploads)
        if (!data.isJsonArray()) return data.toString();
        for (JsonElement element : (JsonArray) data) {
            JsonObject c = element.getAsJsonObject();
            if (matches(c.getAsJsonObject("when"), request)) return c.get("reply").toString();
        }
        return null;
    }

    private static boolean matches(JsonObject when, JsonObject request) {
        if (when == null) return true;
        for (Map.Entry<String, JsonElement> field : when.entrySet()) {
            JsonElement value = request.get(field.getKey());
            if (value == null || !asText(value).equals(asText(field.getValue()))) return false;
        }
        return true;
    }

    private static String asText(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) {
        SchoolServiceStandIn standIn = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("School service stand-in on " + standIn.getBaseUrl() + " serving " + args[0]);
    }
}
