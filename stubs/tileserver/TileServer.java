package tileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the tile servers that the layers name, which can't be reached here: a small HTTP
 * server on 127.0.0.1 (a free port) that renders a PNG for each tile request it gets, so that a
 * layer whose URL points at it loads real tiles. It understands
 * - x/y/z tiles: the last three numbers of the path, as /z/x/y (or /z/y/x with ?order=zyx),
 * - quadkeys: a path segment of the digits 0 to 3 (its length is the zoom),
 * - WMS GetMap: the BBOX, WIDTH and HEIGHT query parameters.
 * Each tile shows its own numbers on a colour of its own, so tiles can be told apart. Tests and the
 * start command start it and stop it at their end.
 * It also stands in for the reverse geocoder (the setting "source_url.reverse_geocode" =
 * baseUrl() + "/reverse"): /reverse?lat=..&lon=.. answers the nearest place of a small list it keeps,
 * as JSON with "display_name" and "address" (road, suburb, city, country).
 * And it stands in for the 'What's new?' feed (the setting "source_url.whats_new" = baseUrl() +
 * "/whatsnew"): a JSON object whose "messages" array holds the messages it keeps (id, time, tier,
 * markdown content; lang "en", ttl 30), the format that TaskSuspendLambda kind 8 reads.
 * And it stands in for the elevation service (the setting "source_url.elevation" = baseUrl() +
 * "/elevation"): /elevation?lat=..&lon=.. answers the height of the nearest place of the same list,
 * as JSON {"result":[{"height":..}]}, and an empty "result" array where no place it keeps is near.
 */
public final class TileServer implements AutoCloseable {
    private static final Pattern XYZ = Pattern.compile("/(\\d+)/(\\d+)/(\\d+)(?:\\.\\w+)?/?$");
    private static final Pattern QUADKEY = Pattern.compile("(?:^|[/=])([0-3]{1,23})(?:\\.\\w+)?(?:$|[/&])");

    private final HttpServer server;
    /** The request paths (with queries) answered, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** While set and not counted down, requests wait for it (a test looks at a download in progress). */
    public volatile java.util.concurrent.CountDownLatch hold;
    /** How many requests have come to the hold (a test waits for a download to reach the server). */
    public final java.util.concurrent.atomic.AtomicInteger held = new java.util.concurrent.atomic.AtomicInteger();

    public TileServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.createContext("/reverse", this::reverse);
        server.createContext("/whatsnew", this::whatsNew);
        server.createContext("/elevation", this::elevation);
        server.start();
    }

    /** The server's base URL, e.g. http://127.0.0.1:40123 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        java.util.concurrent.CountDownLatch gate = hold;
        if (gate != null) {
            held.incrementAndGet();
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        String label = label(path, query == null ? "" : query);
        if (label == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] png = render(label, size(query, "WIDTH"), size(query, "HEIGHT"));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    /** Places the reverse geocoder and the elevation service know: lat, lon, road, suburb, city, country, height (m). */
    private static final String[][] PLACES = {
            {"52.5163", "13.3777", "Pariser Platz", "Mitte", "Berlin", "Germany", "34"},
            {"52.5219", "13.4132", "Alexanderplatz", "Mitte", "Berlin", "Germany", "37"},
            {"48.1374", "11.5755", "Marienplatz", "Altstadt", "Munich", "Germany", "519"},
            {"55.7539", "37.6208", "Red Square", "Tverskoy", "Moscow", "Russia", "145"},
            {"40.6892", "-74.0445", "Liberty Island", "Manhattan", "New York", "United States", "3"},
    };

    /** The place of the list nearest to the request's lat and lon, noting the request. */
    private String[] nearest(HttpExchange exchange, String query, double lat, double lon) {
        requests.add(exchange.getRequestURI().getRawPath() + "?" + query);
        String[] near = PLACES[0];
        for (String[] place : PLACES) {
            if (squaredDistance(place, lat, lon) < squaredDistance(near, lat, lon)) {
                near = place;
            }
        }
        return near;
    }

    private void elevation(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        double lat = Double.parseDouble(param(query, "lat"));
        double lon = Double.parseDouble(param(query, "lon"));
        String[] near = nearest(exchange, query, lat, lon);
        // a place counts as near within about 2 km (0.02 degrees)
        String result = squaredDistance(near, lat, lon) < 0.02 * 0.02 ? "{\"height\":" + near[6] + "}" : "";
        send(exchange, ("{\"result\":[" + result + "]}").getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void reverse(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String[] near = nearest(exchange, query, Double.parseDouble(param(query, "lat")), Double.parseDouble(param(query, "lon")));
        byte[] body = String.format(Locale.ROOT, "{\"display_name\":\"%1$s, %2$s, %3$s, %4$s\",\"address\":"
                + "{\"road\":\"%1$s\",\"suburb\":\"%2$s\",\"city\":\"%3$s\",\"country\":\"%4$s\"}}",
                near[2], near[3], near[4], near[5]).getBytes("UTF-8");
        send(exchange, body);
    }

    /** The messages the feed serves: id, time (ms), tier ("all", "free" or "full"), markdown text. */
    public final List<String[]> messages = new CopyOnWriteArrayList<>(List.of(
            new String[]{"101", "1735689600000", "all", "# Maps offline\nDownload a map area to use it **without** a network."},
            new String[]{"102", "1738368000000", "free", "# Go pro\nThe full version shows no ads."},
            new String[]{"103", "1738368000000", "full", "# Thank you\nfor buying the full version."}));

    private void whatsNew(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getRawPath());
        org.json.JSONArray list = new org.json.JSONArray();
        try {
            for (String[] m : messages) {
                list.put(new org.json.JSONObject().put("id", Long.parseLong(m[0])).put("time", Long.parseLong(m[1]))
                        .put("tier", m[2]).put("content", m[3]).put("lang", "en").put("ttl", 30));
            }
            send(exchange, new org.json.JSONObject().put("messages", list).toString().getBytes("UTF-8"));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private static double squaredDistance(String[] place, double lat, double lon) {
        double dLat = Double.parseDouble(place[0]) - lat;
        double dLon = (Double.parseDouble(place[1]) - lon) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLon * dLon;
    }

    /** What the requested tile is, as shown on it; null for a request that names no tile. */
    static String label(String path, String query) {
        String bbox = param(query, "BBOX");
        if (bbox != null) {
            return "bbox " + bbox.replace("%2C", ",").replace("%2c", ",");
        }
        Matcher xyz = XYZ.matcher(path);
        if (xyz.find()) {
            boolean zyx = "zyx".equals(param(query, "order"));
            String z = xyz.group(1);
            String x = zyx ? xyz.group(3) : xyz.group(2);
            String y = zyx ? xyz.group(2) : xyz.group(3);
            return "z" + z + " x" + x + " y" + y;
        }
        Matcher quadkey = QUADKEY.matcher(path + (query.isEmpty() ? "" : "?" + query));
        if (quadkey.find()) {
            return "quadkey " + quadkey.group(1);
        }
        return null;
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).toUpperCase(Locale.ROOT).equals(name.toUpperCase(Locale.ROOT))) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    private static int size(String query, String name) {
        String value = query == null ? null : param(query, name);
        try {
            return value == null ? 256 : Math.max(1, Math.min(2048, Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            return 256;
        }
    }

    private static byte[] render(String label, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        int hash = label.hashCode();
        // A light colour of the tile's own, so that text stays readable on it.
        g.setColor(new Color(150 + (hash & 0x5f), 150 + ((hash >> 8) & 0x5f), 150 + ((hash >> 16) & 0x5f)));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(60, 60, 60));
        g.setStroke(new BasicStroke(2));
        g.drawRect(0, 0, width - 1, height - 1);
        g.drawLine(0, height / 2, width, height / 2);
        g.drawLine(width / 2, 0, width / 2, height);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, width / 14)));
        g.drawString(label, 8, height / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
