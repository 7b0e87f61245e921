// Stand-in for the Mapbox Directions API server (api.mapbox.com/directions/v5): a small local HTTP server
// that answers the real MapboxDirections client (mapbox-sdk-services). Its route runs in straight segments
// through the requested coordinates: distance is their great-circle length (turf), duration comes from a
// fixed speed per profile, geometry is the coordinates as an encoded polyline.
//
// Use: DirectionsServer.start(0) (any free port), then point the client at getBaseUrl(); stop() ends it.
package stubs.directions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DirectionsServer {
    /** Speeds, in km/h, the durations are worked out from. */
    public static final double DRIVING_SPEED_KMH = 50.0;
    public static final double CYCLING_SPEED_KMH = 15.0;
    public static final double WALKING_SPEED_KMH = 5.0;

    private static final String PATH_PREFIX = "/directions/v5/";
    private static final int MAX_COORDINATES = 25;

    private static HttpServer server;

    private DirectionsServer() {
    }

    /**
     * Starts the server on 127.0.0.1 at this port (0 picks a free one). A server already running is
     * kept.
     *
     * @return the base URL to give MapboxDirections.Builder.baseUrl
     */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            created.createContext(PATH_PREFIX, new DirectionsHandler());
            created.start();
            server = created;
        }
        return getBaseUrl();
    }

    /** e.g. "http://127.0.0.1:43125"; null while the server is not running. */
    public static synchronized String getBaseUrl() {
        if (server == null) {
            return null;
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The kilometres per hour used for a profile: driving (and driving-traffic), cycling or walking. */
    static double speedKmh(String profile) {
        switch (profile) {
            case "driving":
            case "driving-traffic":
                return DRIVING_SPEED_KMH;
            case "cycling":
                return CYCLING_SPEED_KMH;
            case "walking":
                return WALKING_SPEED_KMH;
            default:
                return -1;
        }
    }

    /**
     * The route through the points: its geometry at the given polyline precision (5 or 6), or
     * none when precision is 0 (overview=false).
     */
    static JsonObject route(List<Point> points, String profile, int precision) {
        double metresPerSecond = speedKmh(profile) * 1000.0 / 3600.0;
        JsonArray legs = new JsonArray();
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            double legDistance = TurfMeasurement.distance(points.get(i - 1), points.get(i), TurfConstants.UNIT_METRES);
            double legDuration = legDistance / metresPerSecond;
            JsonObject leg = new JsonObject();
            leg.addProperty("distance", round1(legDistance));
            leg.addProperty("duration", round1(legDuration));
            leg.addProperty("weight", round1(legDuration));
            leg.addProperty("summary", "");
            leg.add("steps", new JsonArray());
            legs.add(leg);
            distance += legDistance;
        }
        double duration = distance / metresPerSecond;
        JsonObject route = new JsonObject();
        route.addProperty("distance", round1(distance));
        route.addProperty("duration", round1(duration));
        route.addProperty("weight", round1(duration));
        route.addProperty("weight_name", "routability");
        if (precision > 0) {
            route.addProperty("geometry", PolylineUtils.encode(points, precision));
        }
        route.add("legs", legs);
        return route;
    }

    private static double round1(double value) {
        return Math.round(value * 10.0) / 10.0;
    }

    private static final class DirectionsHandler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                answer(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, error("ServerError", String.valueOf(e.getMessage())));
            } finally {
                exchange.close();
            }
        }

        private void answer(HttpExchange exchange) throws IOException {
            String method = exchange.getRequestMethod();
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                params.putAll(parseQuery(readBody(exchange.getRequestBody())));
            } else if (!"GET".equals(method)) {
                send(exchange, 405, error("InvalidInput", "Method " + method + " is not allowed"));
                return;
            }

            // Path: /directions/v5/{user}/{profile}/{coordinates}; a POST carries the coordinates
            // in its form instead.
            String[] parts = exchange.getRequestURI().getRawPath().substring(PATH_PREFIX.length()).split("/");
            String token = params.get("access_token");
            if (token == null || token.isEmpty()) {
                send(exchange, 401, message("Not Authorized - No Token"));
                return;
            }
            if (parts.length < 2 || parts.length > 3) {
                send(exchange, 404, message("Not Found"));
                return;
            }
            String profile = decode(parts[1]);
            if (speedKmh(profile) < 0) {
                send(exchange, 422, error("ProfileNotFound", "Profile " + profile + " is not known"));
                return;
            }
            String coordinates = parts.length == 3 ? decode(parts[2]) : params.get("coordinates");
            List<Point> points;
            try {
                points = parseCoordinates(coordinates);
            } catch (IllegalArgumentException e) {
                send(exchange, 422, error("InvalidInput", e.getMessage()));
                return;
            }

            String geometries = params.containsKey("geometries") ? params.get("geometries") : "polyline";
            int precision;
            if ("polyline6".equals(geometries)) {
                precision = 6;
            } else if ("polyline".equals(geometries)) {
                precision = 5;
            } else {
                send(exchange, 422, error("InvalidInput", "geometries " + geometries + " is not served here"));
                return;
            }
            if ("false".equals(params.get("overview"))) {
                precision = 0;
            }

            JsonArray waypoints = new JsonArray();
            for (Point point : points) {
                JsonObject waypoint = new JsonObject();
                waypoint.addProperty("name", "");
                JsonArray location = new JsonArray();
                location.add(point.longitude());
                location.add(point.latitude());
                waypoint.add("location", location);
                waypoints.add(waypoint);
            }
            JsonArray routes = new JsonArray();
            routes.add(route(points, profile, precision));

            JsonObject response = new JsonObject();
            response.addProperty("code", "Ok");
            response.add("routes", routes);
            response.add("waypoints", waypoints);
            response.addProperty("uuid", UUID.randomUUID().toString());
            send(exchange, 200, response);
        }

        private static List<Point> parseCoordinates(String coordinates) {
            if (coordinates == null || coordinates.isEmpty()) {
                throw new IllegalArgumentException("No coordinates given");
            }
            String[] pairs = coordinates.split(";");
            if (pairs.length < 2 || pairs.length > MAX_COORDINATES) {
                throw new IllegalArgumentException("Between 2 and " + MAX_COORDINATES + " coordinates are needed, got "
                        + pairs.length);
            }
            List<Point> points = new ArrayList<>();
            for (String pair : pairs) {
                String[] lonLat = pair.split(",");
                double lon;
                double lat;
                try {
                    lon = Double.parseDouble(lonLat[0]);
                    lat = Double.parseDouble(lonLat[1]);
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException("Coordinate is invalid: " + pair);
                }
                if (lonLat.length != 2 || lon < -180 || lon > 180 || lat < -90 || lat > 90) {
                    throw new IllegalArgumentException("Coordinate is invalid: " + pair);
                }
                points.add(Point.fromLngLat(lon, lat));
            }
            return points;
        }

        private static Map<String, String> parseQuery(String query) {
            Map<String, String> params = new HashMap<>();
            if (query == null || query.isEmpty()) {
                return params;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    params.put(decode(pair), "");
                } else {
                    params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            return params;
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String readBody(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        private static JsonObject error(String code, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("code", code);
            body.addProperty("message", message);
            return body;
        }

        private static JsonObject message(String message) {
            JsonObject body = new JsonObject();
            body.addProperty("message", message);
            return body;
        }

        private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
