// Stand-ins, written from the app's calls, for the two servers that it reads and that can't be
// reached here. Each reads a JSON data file (stubs/data/NAME.json, or the file that the system
// property NAME.data names), where $site stands for the server's own address, and serves the
// images of the img folder beside it under /img/.
// - wordpress: the news site's WordPress REST API (wp/v2). GET posts, filtered by categories, 10 a
//   page by page, with X-WP-Total and X-WP-TotalPages, and a 400 error for a page past the last.
// - youtube: the YouTube Data API v3. GET youtube/v3/playlistItems (playlistId, maxResults,
//   pageToken; nextPageToken while more remain; the API's 404 error for an unknown playlist) and
//   youtube/v3/videos (by id).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServers {

    // At the REST root that the app names (ApiUtils.BASE_URL).
    public static HttpServer startWordPress(String restRoot) throws IOException {
        JsonArray posts = read("wordpress", restRoot).getAsJsonArray();
        HttpServer server = create(restRoot, "wordpress");
        server.createContext(URI.create(restRoot).getPath() + "posts", exchange -> {
            Map<String, String> query = query(exchange);
            String category = query.get("categories");
            JsonArray found = new JsonArray();
            for (JsonElement post : posts) {
                if (category == null || post.getAsJsonObject().getAsJsonArray("categories").contains(new JsonPrimitive(Integer.valueOf(category)))) {
                    found.add(post);
                }
            }
            int page = Integer.parseInt(query.getOrDefault("page", "1")), pages = (found.size() + 9) / 10;
            if (page < 1 || page > Math.max(pages, 1)) {
                send(exchange, 400, "{\"code\":\"rest_post_invalid_page_number\",\"data\":{\"status\":400}}");
                return;
            }
            JsonArray body = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) {
                body.add(found.get(i));
            }
            exchange.getResponseHeaders().add("X-WP-Total", String.valueOf(found.size()));
            exchange.getResponseHeaders().add("X-WP-TotalPages", String.valueOf(pages));
            send(exchange, 200, body.toString());
        });
        return server;
    }

    // At the API root that the app names (R.string.rooturl).
    public static HttpServer startYouTube(String rootUrl) throws IOException {
        JsonObject data = read("youtube", rootUrl).getAsJsonObject();
        HttpServer server = create(rootUrl, "youtube");
        String api = URI.create(rootUrl).getPath() + "youtube/v3/";
        server.createContext(api + "playlistItems", exchange -> {
            Map<String, String> query = query(exchange);
            JsonArray ids = data.getAsJsonObject("playlists").getAsJsonArray(query.get("playlistId"));
            if (ids == null) {
                send(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Playlist not found.\",\"errors\":[{\"domain\":\"youtube.playlistItem\",\"reason\":\"playlistNotFound\"}]}}");
                return;
            }
            int start = Integer.parseInt(query.getOrDefault("pageToken", "0"));
            int end = Math.min(ids.size(), start + Integer.parseInt(query.getOrDefault("maxResults", "5")));
            JsonArray items = new JsonArray();
            for (int i = start; i < end; i++) {
                String id = ids.get(i).getAsString();
                JsonObject snippet = video(data, id).getAsJsonObject("snippet");
                snippet.add("resourceId", new JsonParser().parse("{\"kind\":\"youtube#video\",\"videoId\":\"" + id + "\"}"));
                JsonObject item = new JsonObject();
                item.addProperty("id", query.get("playlistId") + i);
                item.add("snippet", snippet);
                items.add(item);
            }
            send(exchange, 200, "{" + (end < ids.size() ? "\"nextPageToken\":\"" + end + "\"," : "") + "\"items\":" + items + "}");
        });
        server.createContext(api + "videos", exchange -> {
            JsonArray items = new JsonArray();
            for (String id : query(exchange).getOrDefault("id", "").split(",")) {
                if (data.getAsJsonObject("videos").has(id)) {
                    items.add(video(data, id));
                }
            }
            send(exchange, 200, "{\"items\":" + items + "}");
        });
        return server;
    }

    private static JsonObject video(JsonObject data, String id) {
        JsonObject v = data.getAsJsonObject("videos").getAsJsonObject(id);
        return new JsonParser().parse(String.format("{\"id\":\"%s\",\"snippet\":{\"title\":%s,\"channelTitle\":%s,\"publishedAt\":%s,"
                + "\"thumbnails\":{\"high\":{\"url\":%s}}},\"contentDetails\":{\"duration\":%s},\"statistics\":{\"viewCount\":%s}}",
                id, v.get("title"), data.get("channelTitle"), v.get("publishedAt"), v.get("thumbnail"), v.get("duration"), v.get("viewCount"))).getAsJsonObject();
    }

    private static File dataFile(String name) {
        return new File(System.getProperty(name + ".data", "stubs/data/" + name + ".json")).getAbsoluteFile();
    }

    private static JsonElement read(String name, String url) throws IOException {
        URI uri = URI.create(url);
        String site = uri.getScheme() + "://" + uri.getAuthority();
        return new JsonParser().parse(new String(Files.readAllBytes(dataFile(name).toPath()), "UTF-8").replace("$site", site));
    }

    /**
     * A started server at url's address; /img/NAME is the file NAME of the img folder beside the data.
     */
    private static HttpServer create(String url, String name) throws IOException {
        URI uri = URI.create(url);
        File images = new File(dataFile(name).getParentFile(), "img");
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/img/", exchange -> {
            File image = new File(images, new File(exchange.getRequestURI().getPath()).getName());
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            send(exchange, image.isFile() ? 200 : 404, image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0]);
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        send(exchange, code, json.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
