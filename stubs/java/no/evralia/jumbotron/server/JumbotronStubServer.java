// Replacement for the app's Jumbotron server (which can't be had): serves permit pages, the voucher code
// search, waitlist joins and the privacy delete-me on loopback, from the data in jumbotron-stub.json,
// keeping its state in memory.
package no.evralia.jumbotron.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JumbotronStubServer {
    private final Gson gson = new Gson();
    private final JsonObject pages;
    private final JsonObject vouchers;
    private final JsonObject users;
    private final JsonObject privacy;
    private final Map<String, List<String>> waitlists = new HashMap<>();
    private final HttpServer server;

    private JumbotronStubServer(JsonObject data) throws IOException {
        pages = data.getAsJsonObject("pages");
        vouchers = data.getAsJsonObject("vouchers");
        users = data.getAsJsonObject("users");
        privacy = data.getAsJsonObject("privacy");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port with the data from the classpath resource jumbotron-stub.json. */
    public static JumbotronStubServer start() {
        try (Reader data = new InputStreamReader(
                JumbotronStubServer.class.getResourceAsStream("/jumbotron-stub.json"), StandardCharsets.UTF_8)) {
            return new JumbotronStubServer(JsonParser.parseReader(data).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The emails on a product's waitlist, in order. */
    public synchronized List<String> waitlist(String productPath) {
        return new ArrayList<>(waitlists.getOrDefault(productPath, List.of()));
    }

    public synchronized boolean hasUser(String token) {
        return users.has(token);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String token = exchange.getRequestHeaders().getFirst("X-Token");
        String method = exchange.getRequestMethod();
        int status = 200;
        JsonElement answer;
        try {
            if (method.equals("GET")) {
                answer = page(path, query(exchange.getRequestURI().getRawQuery()).get("voucherCode"), token);
            } else if (method.equals("POST") && path.endsWith("/waitlist")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                answer = join(path.substring(0, path.length() - "/waitlist".length()), body);
            } else if (method.equals("DELETE") && path.matches("privacy/[^/]+/me")) {
                answer = deleteMe(path.split("/")[1], token);
            } else {
                throw new Failure(404, "Nothing found at " + path + ".");
            }
        } catch (Failure f) {
            status = f.status;
            answer = new JsonObject();
            answer.getAsJsonObject().addProperty("message", f.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject page(String path, String voucherCode, String token) {
        if (!pages.has(path)) throw new Failure(404, "The page " + path + " was not found.");
        JsonObject page = pages.getAsJsonObject(path).deepCopy();
        if (voucherCode != null) {
            JsonObject voucher = vouchers.getAsJsonObject(voucherCode);
            boolean here = voucher != null && voucher.get("page").getAsString().equals(path);
            page.add("sections", here ? voucher.get("sections").deepCopy() : new JsonArray());
        }
        String email = token != null && users.has(token) ? users.get(token).getAsString() : null;
        for (JsonObject element : elements(page)) {
            JsonObject waitlist = waitlistOf(element);
            int place = waitlist(string(element, "path")).indexOf(email) + 1;
            if (waitlist != null && place > 0) waitlist.addProperty("position", place);
        }
        return page;
    }

    private JsonObject join(String productPath, String body) {
        String email;
        try {
            email = string(JsonParser.parseString(body).getAsJsonObject(), "email");
        } catch (RuntimeException e) {
            email = null;
        }
        if (email == null || email.isBlank()) throw new Failure(400, "Please enter your email address.");
        JsonObject product = null;
        for (String pagePath : pages.keySet()) {
            for (JsonObject element : elements(pages.getAsJsonObject(pagePath))) {
                if (productPath.equals(string(element, "path"))) product = element;
            }
        }
        if (product == null) throw new Failure(404, "The product " + productPath + " was not found.");
        JsonObject waitlist = waitlistOf(product);
        if (waitlist == null || !waitlist.get("open").getAsBoolean()) {
            throw new Failure(409, "The waitlist for this product is not open.");
        }
        List<String> emails = waitlists.computeIfAbsent(productPath, k -> new ArrayList<>());
        if (!emails.contains(email)) emails.add(email);
        JsonObject answer = new JsonObject();
        answer.addProperty("open", true);
        answer.addProperty("position", emails.indexOf(email) + 1);
        return answer;
    }

    private JsonObject deleteMe(String serviceId, String token) {
        if (token == null || !users.has(token)) throw new Failure(401, "You are not logged in. Please log in again.");
        if (!privacy.has(serviceId)) throw new Failure(404, "The service " + serviceId + " was not found.");
        String email = users.remove(token).getAsString();
        waitlists.values().forEach(emails -> emails.remove(email));
        return privacy.getAsJsonObject(serviceId).deepCopy();
    }

    private static List<JsonObject> elements(JsonObject page) {
        List<JsonObject> elements = new ArrayList<>();
        for (JsonElement section : page.getAsJsonArray("sections")) {
            JsonArray sectionElements = section.getAsJsonObject().getAsJsonArray("elements");
            if (sectionElements != null) sectionElements.forEach(e -> elements.add(e.getAsJsonObject()));
        }
        return elements;
    }

    private static JsonObject waitlistOf(JsonObject element) {
        JsonObject availability = element.getAsJsonObject("availability");
        return availability == null ? null : availability.getAsJsonObject("waitlist");
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
