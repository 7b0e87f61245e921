// Stand-in for the Mapbox Directions API server (api.mapbox.com/directions/v5): a small local HTTP server
// that answers the real MapboxDirections client (mapbox-sdk-services). Its route runs in straight segments
// through the requested coordinates: distance is their great-circle length (turf), duration comes from a
// fixed driving speed, geometry is the coordinates as an encoded polyline6 (what the app asks for).
//
// Use: DirectionsServer.start(0) (any free port), then point the client at the URL it returns; stop() ends it.
package stubs.directions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class DirectionsServer {
    /** The speed, in km/h, the duration is worked out from. */
    private static final double DRIVING_SPEED_KMH = 50.0;

    private static HttpServer server;

    private DirectionsServer() {
    }

    /**
     * Starts the server on 127.0.0.1 at this port (0 picks a free one).
     *
     * @return the base URL to give MapboxDirections.Builder.baseUrl
     */
    public static synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/directions/v5/", DirectionsServer::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** GET /directions/v5/{user}/{profile}/{lon,lat;lon,lat;...}: the route through the points. */
    private static void answer(HttpExchange exchange) throws IOException {
        // Only the path is read, so query parameters such as access_token, geometries or steps are
        // ignored, while the real API checks the token and answers in the format asked for.
        String path = exchange.getRequestURI().getPath();
        List<Point> points = new ArrayList<>();
        for (String pair : path.substring(path.lastIndexOf('/') + 1).split(";")) {
            String[] lonLat = pair.split(",");
            points.add(Point.fromLngLat(Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1])));
        }
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            distance += TurfMeasurement.distance(points.get(i - 1), points.get(i), TurfConstants.UNIT_METRES);
        }
        JsonObject route = new JsonObject();
        route.addProperty("distance", distance);
        route.addProperty("duration", distance / (DRIVING_SPEED_KMH * 1000.0 / 3600.0));
        // The geometry is always polyline6, whatever the request asks for, while the real API
        // defaults to polyline with precision 5.
        route.addProperty("geometry", PolylineUtils.encode(points, 6));
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject response = new JsonObject();
        response.addProperty("code", "Ok");
        // The route has no legs and the response has no waypoints, although the real API returns
        // both.
        response.add("routes", routes);
        // The client puts it in each route's RouteOptions and fails without it.
        response.addProperty("uuid", UUID.randomUUID().toString());

        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
