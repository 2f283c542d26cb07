// Stand-in server for the hotel API and the channel managers (AxisRoom, StayFlexi), for tests and
// the start only. It is not the real back end.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small replacement for the hotel REST back end (under {@code /api/}) and for the AxisRoom and
 * StayFlexi channel managers (both under {@code /cm/}), on 127.0.0.1. Data lives in memory, starts
 * from the seed file and is changed only through the routes the app calls. Paths match ignoring
 * case. Requests are handled one at a time.
 */
public final class StandInServer {

    /** Default seed file, relative to the working directory (the project root). */
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store = new Store();
    /** Tokens given at login, to the profile id they belong to. */
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Route> hotelRoutes;
    private final List<Route> cmRoutes;
    private final List<String> log = new ArrayList<>();

    private StandInServer(int port, String seedJson) throws IOException {
        store.seed(seedJson);
        hotelRoutes = new HotelRoutes(store, tokens).routes();
        cmRoutes = new ChannelRoutes(store).routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts a server on the port (0 = any free port), loaded with the seed file named by the
     * system property "standin.seed" (default {@link #DEFAULT_SEED}).
     */
    public static StandInServer start(int port) {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("standin.seed", DEFAULT_SEED))),
                    StandardCharsets.UTF_8);
            return new StandInServer(port, seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL of the hotel API, e.g. http://127.0.0.1:8089/api/ */
    public String hotelApiUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** Base URL of both channel managers, e.g. http://127.0.0.1:8089/cm/ */
    public String cmApiUrl() {
        return "http://127.0.0.1:" + port() + "/cm/";
    }

    /**
     * Sets the app's base-URL properties (hotel.api.url, axisroom.api.url, stayflexi.api.url,
     * play.store.url) to this server.
     */
    public void pointAppHere() {
        System.setProperty("hotel.api.url", hotelApiUrl());
        System.setProperty("axisroom.api.url", cmApiUrl());
        System.setProperty("stayflexi.api.url", cmApiUrl());
        System.setProperty("play.store.url", "http://127.0.0.1:" + port() + "/");
    }

    public void stop() {
        http.stop(0);
    }

    /** The rows of a table (e.g. "RoomBookings", "Payments", "Notifications"), as stored. */
    public synchronized JsonArray rows(String table) {
        return Json.array(store.t(table).all()).deepCopy();
    }

    /**
     * Adds a row the way the seed does (its id kept when free). For data that only the channel
     * managers or the guest app create, e.g. "OTABookingDetails", "OTALists" or "ChannelBookings".
     */
    public synchronized JsonObject addRow(String table, JsonObject row) {
        return store.t(table).insert(row, true).deepCopy();
    }

    /** Every request so far as "VERB /path -> code", oldest first. */
    public synchronized List<String> requests() {
        return Collections.unmodifiableList(new ArrayList<>(log));
    }

    // ---- request handling -------------------------------------------------------------------

    /** One request: path segments after the prefix (decoded), query, headers and body. */
    static final class Req {
        final String[] segs;
        final Map<String, String> query;
        final HttpExchange ex;
        final String body;
        Integer profileId;
        /** The body's bytes as sent (for multipart uploads). */
        byte[] raw = new byte[0];

        Req(String[] segs, Map<String, String> query, HttpExchange ex, String body) {
            this.segs = segs;
            this.query = query;
            this.ex = ex;
            this.body = body;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The body as a JSON object (empty when the body is empty or not an object). */
        JsonObject obj() {
            JsonElement e = body.trim().isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    /** An answer: status code and JSON body (null = no body). */
    static final class Reply {
        final int code;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();
        /** A binary answer (a stored file) and its content type; null for JSON answers. */
        byte[] bytes;
        String type;

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }

        static Reply ok(JsonElement e) {
            return new Reply(200, GSON.toJson(e));
        }

        static Reply status(int code) {
            return new Reply(code, null);
        }

        static Reply error(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("Message", message);
            return new Reply(code, GSON.toJson(o));
        }

        static Reply notFound() {
            return error(404, "Not found");
        }
    }

    /** A route: verb, pattern ("*" = one segment), whether a login token is needed, handler. */
    static final class Route {
        interface Handler {
            Reply handle(Req r, List<String> args);
        }

        final String verb;
        final String[] parts;
        final boolean auth;
        final Handler handler;
        /** With auth: a request that sends no Authorization at all is let through too. */
        boolean anonymousOk;

        Route(String verb, String pattern, boolean auth, Handler handler) {
            this.verb = verb;
            this.parts = pattern.toLowerCase().split("/");
            this.auth = auth;
            this.handler = handler;
        }

        /** The wildcard values when verb and path match, else null. */
        List<String> match(String verb, String[] segs) {
            if (!this.verb.equals(verb) || parts.length != segs.length) {
                return null;
            }
            List<String> args = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*")) {
                    args.add(segs[i]);
                } else if (!parts[i].equals(segs[i].toLowerCase())) {
                    return null;
                }
            }
            return args;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String verb = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath();
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            reply = dispatch(verb, path, ex, new String(raw, StandardCharsets.UTF_8), raw);
        } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
            reply = Reply.error(400, "Bad request body: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        log.add(verb + " " + path + " -> " + reply.code);
        if (reply.code >= 500) {
            System.err.println("stand-in server: " + verb + " " + ex.getRequestURI() + " -> " + reply.code
                    + (reply.body != null ? " " + reply.body : ""));
        }
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (reply.bytes != null) {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.code, reply.bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.bytes);
            }
        } else if (reply.body == null) {
            ex.sendResponseHeaders(reply.code, -1);
        } else {
            byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private Reply dispatch(String verb, String path, HttpExchange ex, String body, byte[] raw) {
        String lower = path.toLowerCase();
        List<Route> table;
        String rest;
        if (lower.startsWith("/api/")) {
            table = hotelRoutes;
            rest = path.substring(5);
        } else if (lower.startsWith("/cm/")) {
            table = cmRoutes;
            rest = path.substring(4);
        } else if (lower.equals("/store/apps/details")) {
            return storePage(query(ex.getRequestURI().getRawQuery()).get("id"));
        } else {
            return Reply.notFound();
        }
        List<String> segs = new ArrayList<>();
        for (String s : rest.split("/")) {
            if (!s.isEmpty()) {
                segs.add(s);
            }
        }
        Req req = new Req(segs.toArray(new String[0]), query(ex.getRequestURI().getRawQuery()), ex, body);
        req.raw = raw;
        for (Route route : table) {
            List<String> args = route.match(verb, req.segs);
            if (args == null) {
                continue;
            }
            if (route.auth && !(route.anonymousOk && req.header("Authorization") == null)) {
                String token = req.header("Authorization");
                if (token != null && token.regionMatches(true, 0, "Bearer ", 0, 7)) {
                    token = token.substring(7);
                }
                req.profileId = token == null ? null : tokens.get(token.trim());
                if (req.profileId == null) {
                    return Reply.error(401, "Authorization has been denied for this request.");
                }
            }
            return route.handler.handle(req, args);
        }
        System.err.println("stand-in server: no route for " + verb + " " + path);
        return Reply.error(404, "No route for " + verb + " " + path);
    }

    /** The store's page of an app: the version of its newest release, in the element the app reads. */
    private Reply storePage(String packageName) {
        List<JsonObject> releases = store.t("AppReleases").where("PackageName", packageName);
        if (releases.isEmpty()) {
            return Reply.notFound();
        }
        // Unlike a real app-store details page, which is a full HTML document, this answer is a
        // bare page holding a single div with the Version of the last-stored AppReleases row for
        // the package id.
        Reply page = new Reply(200, null);
        page.type = "text/html; charset=utf-8";
        page.bytes = ("<html><body><div class=\"htlgb\">" + Json.str(releases.get(releases.size() - 1), "Version")
                + "</div></body></html>").getBytes(StandardCharsets.UTF_8);
        return page;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }
}
