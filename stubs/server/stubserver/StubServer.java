package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the storefront server, which can't be had here. It answers the screen's three
 * calls from data.json beside it and serves the PNGs of img/, on the port of the app's
 * server_url setting. Run from the project's root: see the README.
 */
public class StubServer {
    private static final Path DIR = Paths.get("stubs", "server");
    /**
     * The params of the last request of each call, for the tests to read.
     */
    public static final Map<String, Map<String, String>> LAST_PARAMS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        System.out.println("Serving on " + start());
    }

    /**
     * Starts the server and returns its address.
     */
    public static String start() throws IOException {
        String strings = Files.readString(Paths.get("src/main/res/values/strings.xml"));
        Matcher url = Pattern.compile("name=\"server_url\"[^>]*>(http://[^:/]+:(\\d+)/)<").matcher(strings);
        if (!url.find()) {
            throw new IOException("no server_url setting");
        }
        String data = Files.readString(DIR.resolve("data.json")).replace("{server}", url.group(1));
        JsonArray marketplaces = new JsonParser().parse(data)
                .getAsJsonObject().getAsJsonArray("marketplaces");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(url.group(2))), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (path.startsWith("/img/")) {
                    send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve(path.substring(1))));
                } else {
                    Map<String, String> params = form(exchange);
                    LAST_PARAMS.put(path.substring(1), params);
                    JsonObject reply = answer(path.substring(1), params, marketplaces);
                    send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                send(exchange, 404, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return url.group(1);
    }

    private static JsonObject answer(String call, Map<String, String> params, JsonArray marketplaces) {
        String missing = null;
        switch (call) {
            case "get_banners":
                missing = missing(params, "marketplace_user_id", "latitude", "longitude");
                break;
            case "get_business_categories":
                missing = missing(params, "marketplace_user_id", "version");
                break;
            case "get_marketplace_storefronts":
                missing = missing(params, "access_token", "marketplace_user_id", "latitude", "longitude");
                break;
            default:
                return reply(404, "No such call: " + call, null);
        }
        if (missing != null) {
            return reply(400, "Missing parameter: " + missing, null);
        }
        JsonObject marketplace = null;
        for (JsonElement element : marketplaces) {
            if (element.getAsJsonObject().get("marketplace_user_id").getAsString().equals(params.get("marketplace_user_id"))) {
                marketplace = element.getAsJsonObject();
            }
        }
        if (marketplace == null) {
            return reply(400, "No such marketplace", null);
        }
        if (call.equals("get_banners")) {
            JsonObject data = new JsonObject();
            data.add("banner", marketplace.get("banners"));
            return reply(200, "", data);
        }
        if (call.equals("get_business_categories")) {
            JsonObject data = new JsonObject();
            data.add("result", marketplace.get("business_categories"));
            return reply(200, "", data);
        }
        double latitude = Double.parseDouble(params.get("latitude"));
        double longitude = Double.parseDouble(params.get("longitude"));
        int skip = Integer.parseInt(params.getOrDefault("skip", "0"));
        int limit = Integer.parseInt(params.getOrDefault("limit", "" + Integer.MAX_VALUE));
        JsonArray storefronts = new JsonArray();
        int matched = 0;
        for (JsonElement element : marketplace.getAsJsonArray("storefronts")) {
            JsonObject store = element.getAsJsonObject();
            if (distanceKm(latitude, longitude, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble())
                    > store.get("delivery_radius_km").getAsDouble()
                    || wanted(params, store, "home_delivery") || wanted(params, store, "self_pickup")) {
                continue;
            }
            if (matched++ >= skip && storefronts.size() < limit) {
                storefronts.add(store);
            }
        }
        return reply(200, "", storefronts);
    }

    /**
     * True when the request asks for a mode (its flag is 1) that the store does not offer.
     */
    private static boolean wanted(Map<String, String> params, JsonObject store, String mode) {
        return "1".equals(params.get(mode)) && store.get(mode).getAsInt() != 1;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String missing(Map<String, String> params, String... names) {
        for (String name : names) {
            if (params.get(name) == null || params.get(name).isEmpty()) {
                return name;
            }
        }
        return null;
    }

    private static JsonObject reply(int status, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                params.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
