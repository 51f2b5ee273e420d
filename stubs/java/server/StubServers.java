// Stand-ins, written from the app's calls, for the two servers that it reads and that can't be
// reached here. Each serves stubs/data/NAME.json, where $site stands for its own address, and the
// images of stubs/data/img under /img/.
// - wordpress: WordPress REST API wp/v2 posts, by category, 10 a page, with X-WP-TotalPages, and
//   a 400 error for a page past the last.
// - youtube: YouTube Data API v3 playlistItems (nextPageToken while more remain; 404 for an
//   unknown playlist) and videos by id (none for a video marked private, as the API gives none).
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

/**
 * Starts local HTTP servers that answer the app's WordPress post and YouTube playlist and video
 * queries from JSON data read once at start, with $site set to each server's own scheme and host;
 * each server also serves files under /img/.
 */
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
                // Only one category id is read, so a missing or comma-separated categories
                // parameter throws here, where WordPress returns all posts or posts in any listed
                // category.
                if (post.getAsJsonObject().getAsJsonArray("categories").contains(new JsonPrimitive(Integer.valueOf(category)))) {
                    found.add(post);
                }
            }
            // Pages always hold 10 posts whatever per_page asks, unlike WordPress.
            int page = Integer.parseInt(query.getOrDefault("page", "1")), pages = (found.size() + 9) / 10;
            if (page < 1 || page > Math.max(pages, 1)) {
                send(exchange, 400, "{\"code\":\"rest_post_invalid_page_number\"}");
                return;
            }
            JsonArray body = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) {
                body.add(found.get(i));
            }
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
                send(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Playlist not found.\"}}");
                return;
            }
            // The page token is the plain index of the next item, where YouTube gives an opaque
            // token; maxResults is not capped at 50 as YouTube caps it.
            int start = Integer.parseInt(query.getOrDefault("pageToken", "0"));
            int end = Math.min(ids.size(), start + Integer.parseInt(query.getOrDefault("maxResults", "5")));
            JsonArray items = new JsonArray();
            for (int i = start; i < end; i++) {
                String id = ids.get(i).getAsString();
                JsonObject snippet = video(data, id).getAsJsonObject("snippet");
                snippet.add("resourceId", new JsonParser().parse("{\"videoId\":\"" + id + "\"}"));
                JsonObject item = new JsonObject();
                item.add("snippet", snippet);
                items.add(item);
            }
            send(exchange, 200, "{" + (end < ids.size() ? "\"nextPageToken\":\"" + end + "\"," : "") + "\"items\":" + items + "}");
        });
        server.createContext(api + "videos", exchange -> {
            JsonArray items = new JsonArray();
            // The part and key parameters are ignored here; YouTube returns only the parts asked
            // for and requires a key.
            for (String id : query(exchange).getOrDefault("id", "").split(",")) {
                if (data.getAsJsonObject("videos").has(id) && !data.getAsJsonObject("videos").getAsJsonObject(id).has("private")) {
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
        return new File("stubs/data/" + name + ".json").getAbsoluteFile();
    }

    private static JsonElement read(String name, String url) throws IOException {
        URI uri = URI.create(url);
        String site = uri.getScheme() + "://" + uri.getAuthority();
        return new JsonParser().parse(new String(Files.readAllBytes(dataFile(name).toPath()), "UTF-8").replace("$site", site));
    }

    // A started server at url's address; /img/NAME is the file NAME of the img folder.
    private static HttpServer create(String url, String name) throws IOException {
        URI uri = URI.create(url);
        File images = new File(dataFile(name).getParentFile(), "img");
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/img/", exchange -> {
            File image = new File(images, new File(exchange.getRequestURI().getPath()).getName());
            send(exchange, 200, Files.readAllBytes(image.toPath()));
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
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
