// Stand-in for the dataset's API (opendata.paris.fr, OpenDataSoft search API v1), which cannot be
// reached here. It serves GET api/records/1.0/search/ from its own data file, records.json beside
// this file, and really applies the request:
// - dataset: only records with that datasetid; a dataset with no record answers 404 with the API's
//   error shape {"errorcode": 10002, "error": "Unknown dataset: ..."};
// - geofilter.distance "latitude,longitude,radius": records whose fields.geo_point_2d lies within the
//   radius in metres (haversine); a malformed value answers 400 with the error shape;
// - rows: at most that many records (default 10, as the API); nhits counts all matches;
// - facet (repeatable): one facet_groups entry per requested field, counted over all matches, most
//   frequent first. Numbers are the facet's name and path; a date "YYYY-MM-DD" counts under its year
//   (the top level of the API's date facets); a text value gets its 1-based rank in the group as
//   name and path, since the app's Facets holds numbers, and keeps the text under "value".
// Start: new OpenDataServer(port, dataFile) (port 0 = any free one), or main [port [dataFile]].
package opendata;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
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

public final class OpenDataServer {
    private final HttpServer server;
    private final JsonArray records;

    public OpenDataServer(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            records = new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("records");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/records/1.0/search/", this::search);
        server.start();
    }

    /** records.json of this folder, from the project root or from a module folder. */
    public static Path defaultDataFile() {
        Path path = Paths.get("stubs/opendata/records.json");
        return Files.exists(path) ? path : Paths.get("../stubs/opendata/records.json");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, List<String>> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.computeIfAbsent(key, k -> new ArrayList<>())
                    .add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String dataset = first(query, "dataset", "");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement record : records) {
            if (dataset.equals(record.getAsJsonObject().get("datasetid").getAsString())) {
                hits.add(record.getAsJsonObject());
            }
        }
        if (hits.isEmpty()) {
            reply(exchange, 404, error("Unknown dataset: " + dataset));
            return;
        }
        String distance = first(query, "geofilter.distance", null);
        int rows;
        try {
            rows = Integer.parseInt(first(query, "rows", "10"));
            if (distance != null) {
                String[] parts = distance.split(",");
                double lat = Double.parseDouble(parts[0].trim());
                double lon = Double.parseDouble(parts[1].trim());
                double radius = Double.parseDouble(parts[2].trim());
                hits.removeIf(r -> {
                    JsonArray point = r.getAsJsonObject("fields").getAsJsonArray("geo_point_2d");
                    return metres(lat, lon, point.get(0).getAsDouble(), point.get(1).getAsDouble()) > radius;
                });
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, error("Invalid query: " + e));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("nhits", hits.size());
        JsonArray found = new JsonArray();
        hits.stream().limit(Math.max(rows, 0)).forEach(found::add);
        answer.add("records", found);
        JsonArray groups = new JsonArray();
        for (String field : query.getOrDefault("facet", new ArrayList<>())) {
            groups.add(facetGroup(field, hits));
        }
        answer.add("facet_groups", groups);
        reply(exchange, 200, answer);
    }

    private static JsonObject facetGroup(String field, List<JsonObject> hits) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject record : hits) {
            JsonElement value = record.getAsJsonObject("fields").get(field);
            if (value != null && value.isJsonPrimitive()) {
                String text = value.getAsString();
                counts.merge(text.matches("\\d{4}-\\d\\d-\\d\\d.*") ? text.substring(0, 4) : text, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray facets = new JsonArray();
        for (Map.Entry<String, Integer> entry : sorted) {
            JsonObject facet = new JsonObject();
            String name = entry.getKey();
            long number = name.matches("-?\\d{1,18}") ? Long.parseLong(name) : facets.size() + 1;
            facet.addProperty("name", number);
            facet.addProperty("path", number);
            facet.addProperty("count", entry.getValue());
            facet.addProperty("state", "displayed");
            if (!name.matches("-?\\d{1,18}")) {
                facet.addProperty("value", name);
            }
            facets.add(facet);
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", field);
        group.add("facets", facets);
        return group;
    }

    /** Great-circle distance in metres (haversine, mean Earth radius). */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    private static String first(Map<String, List<String>> query, String key, String fallback) {
        List<String> values = query.get(key);
        return values == null ? fallback : values.get(0);
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorcode", 10002);
        error.addProperty("error", message);
        return error;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        OpenDataServer server = new OpenDataServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Paths.get(args[1]) : defaultDataFile());
        System.out.println("OpenData stand-in at " + server.baseUrl());
    }
}
