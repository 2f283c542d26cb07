// Stand-in server for the hotel API and the channel managers (AxisRoom, StayFlexi), for tests and
// the start only. It is not the real back end.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Reply;
import standin.StandInServer.Req;
import standin.StandInServer.Route;
import standin.StandInServer.Route.Handler;

/**
 * The channel-manager routes (under /cm/), StayFlexi and AxisRoom side by side, as the app calls
 * them. Inventory (free rooms per hotel, room type and day) and prices (per hotel, room type, rate
 * plan and day) are kept in the store; StayFlexi's OTA booking list reads the ChannelBookings table.
 * StayFlexi calls need an X-SF-API-KEY header; AxisRoom calls carry an accessKey in the body.
 */
final class ChannelRoutes {

    private static final DateTimeFormatter SF_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** Longest date range one request may cover. */
    private static final int MAX_DAYS = 400;

    private final Store s;
    private final List<Route> routes = new ArrayList<>();

    ChannelRoutes(Store store) {
        this.s = store;
    }

    List<Route> routes() {
        // StayFlexi
        sf("GET", "getroomcount", this::roomCount);
        sf("POST", "inventory", this::inventoryPush);
        // AxisRoom's range inventory is posted to the same path, with its accessKey in a JSON
        // object body instead of StayFlexi's key header.
        Route stayFlexiPush = routes.remove(routes.size() - 1);
        ax("inventory", this::rangeInventory);
        Route axisRoomRange = routes.remove(routes.size() - 1);
        routes.add(new Route("POST", "inventory", false, (r, a) -> (r.header("X-SF-API-KEY") == null
                && r.body.trim().startsWith("{") ? axisRoomRange : stayFlexiPush).handler.handle(r, a)));
        sf("GET", "bookinglist", (r, a) -> Reply.ok(Json.array(s.t("ChannelBookings").where("hotelId", r.query.get("hotelid")))));
        // AxisRoom
        ax("otaRates", this::fetchPrices);
        ax("bulkPriceUpdate", (r, a) -> {
            int days = storePrices(r.obj());
            return answer("Success", "Prices updated for " + days + " day(s)");
        });
        ax("daywiseInventory", this::dayWiseInventory);
        return routes;
    }

    /** A StayFlexi route: refused with 401 when the X-SF-API-KEY header is missing or blank. */
    private void sf(String verb, String path, Handler h) {
        routes.add(new Route(verb, path, false, (r, a) -> {
            String key = r.header("X-SF-API-KEY");
            if (key == null || key.trim().isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("status", false);
                o.addProperty("message", "Missing API key");
                return new Reply(401, StandInServer.GSON.toJson(o));
            }
            return h.handle(r, a);
        }));
    }

    /** An AxisRoom route (POST with JSON body): answers status "Error" when the accessKey is blank. */
    private void ax(String path, Handler h) {
        routes.add(new Route("POST", path, false, (r, a) -> {
            String key = Json.str(r.obj(), "accessKey");
            return key == null || key.trim().isEmpty() ? answer("Error", "Invalid access key") : h.handle(r, a);
        }));
    }

    private static Reply answer(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return Reply.ok(o);
    }

    /** The days from-to inclusive (empty when either is missing, reversed or too far apart). */
    static List<LocalDate> days(LocalDate from, LocalDate to) {
        List<LocalDate> out = new ArrayList<>();
        for (LocalDate d = from; d != null && to != null && !d.isAfter(to) && out.size() < MAX_DAYS; d = d.plusDays(1)) {
            out.add(d);
        }
        return out;
    }

    private static String inventoryKey(String hotelId, String roomId, LocalDate d) {
        return hotelId.trim() + "|" + roomId.trim() + "|" + d;
    }

    private static String priceKey(String hotelId, String roomId, String ratePlanId, LocalDate d) {
        return hotelId.trim() + "|" + roomId.trim() + "|" + ratePlanId.trim() + "|" + d;
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = Json.field(o, key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) {
                    out.add(x.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private static String text(JsonObject o, String key) {
        String v = Json.str(o, key);
        return v == null ? "" : v;
    }

    // ---- StayFlexi --------------------------------------------------------------------------

    /**
     * getroomcount?hotelId&roomTypeId&fromDate&toDate (dd-MM-yyyy): the stored free-room count of
     * each day in the range that has one, keyed by dd-MM-yyyy.
     */
    private Reply roomCount(Req r, List<String> a) {
        String hotelId = r.query.getOrDefault("hotelid", "");
        String roomTypeId = r.query.getOrDefault("roomtypeid", "");
        JsonObject availability = new JsonObject();
        for (LocalDate d : days(Json.day(r.query.get("fromdate")), Json.day(r.query.get("todate")))) {
            Integer free = s.cmInventory.get(inventoryKey(hotelId, roomTypeId, d));
            if (free != null) {
                availability.addProperty(d.format(SF_DATE), free);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("hotelId", hotelId);
        o.addProperty("roomTypeId", roomTypeId);
        o.add("availability", availability);
        o.addProperty("status", true);
        o.addProperty("message", "Success");
        return Reply.ok(o);
    }

    /**
     * inventory?pmsId&hotelId&daysIncluded, with a body [{roomTypeId, roomCount, fromDate, toDate}]
     * or none: stores each roomCount as the free-room count of the hotel, room type and every day
     * of fromDate-toDate (only the weekdays daysIncluded names, when it names any), which
     * getroomcount reads back, and acknowledges the push.
     */
    private Reply inventoryPush(Req r, List<String> a) {
        String weekdays = r.query.getOrDefault("daysincluded", "").toUpperCase();
        JsonElement body = r.body.trim().isEmpty() ? null : JsonParser.parseString(r.body);
        for (JsonElement e : body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
            JsonObject count = e.getAsJsonObject();
            for (LocalDate d : days(Json.day(count, "fromDate"), Json.day(count, "toDate"))) {
                if (weekdays.isEmpty() || weekdays.contains(d.getDayOfWeek().name())) {
                    s.cmInventory.put(inventoryKey(r.query.getOrDefault("hotelid", ""), text(count, "roomTypeId"), d),
                            Json.num(count, "roomCount"));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("hotelId", r.query.get("hotelid"));
        o.addProperty("status", true);
        o.addProperty("message", "Success");
        return Reply.ok(o);
    }

    // ---- AxisRoom ---------------------------------------------------------------------------

    /**
     * Stores each price of hotels[].rooms[].rateplans[].priceDetails[] for every day of its
     * startDate-endDate (or its single date). Returns how many day prices were stored.
     */
    private int storePrices(JsonObject body) {
        int count = 0;
        for (JsonObject hotel : objects(body, "hotels")) {
            for (JsonObject room : objects(hotel, "rooms")) {
                for (JsonObject plan : objects(room, "rateplans")) {
                    for (JsonObject pd : objects(plan, "priceDetails")) {
                        JsonElement price = Json.field(pd, "price");
                        LocalDate from = Json.day(pd, Json.field(pd, "startDate") != null ? "startDate" : "date");
                        LocalDate to = Json.day(pd, Json.field(pd, "endDate") != null ? "endDate" : "date");
                        if (price == null || !price.isJsonObject()) {
                            continue;
                        }
                        for (LocalDate d : days(from, to)) {
                            s.cmPrices.put(priceKey(text(hotel, "hotelId"), text(room, "roomId"), text(plan, "rateplanId"), d),
                                    price.getAsJsonObject().deepCopy());
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * otaRates {hotelId, roomId, rateplanId, startDate, endDate}: the stored price of each day in
     * the range as priceDetails [{date, price}]; status "Error" when no day has one.
     */
    private Reply fetchPrices(Req r, List<String> a) {
        JsonObject q = r.obj();
        JsonArray details = new JsonArray();
        for (LocalDate d : days(Json.day(q, "startDate"), Json.day(q, "endDate"))) {
            JsonObject price = s.cmPrices.get(priceKey(text(q, "hotelId"), text(q, "roomId"), text(q, "rateplanId"), d));
            if (price != null) {
                JsonObject pd = new JsonObject();
                pd.addProperty("date", d.toString());
                pd.add("price", price.deepCopy());
                details.add(pd);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", details.size() > 0 ? "Success" : "Error");
        o.addProperty("message", details.size() > 0 ? "Success" : "No rates found for the given dates");
        for (String k : new String[]{"hotelId", "roomId", "rateplanId", "otaId"}) {
            o.add(k, new JsonPrimitive(text(q, k)));
        }
        o.add("priceDetails", details);
        return Reply.ok(o);
    }

    /**
     * AxisRoom inventory: stores each hotels[].rooms[].availability as the free-room count of that
     * hotel, room type and every day of its startDate-endDate (which getroomcount reads back).
     */
    private Reply rangeInventory(Req r, List<String> a) {
        int days = 0;
        for (JsonObject hotel : objects(r.obj(), "hotels")) {
            for (JsonObject room : objects(hotel, "rooms")) {
                for (LocalDate d : days(Json.day(room, "startDate"), Json.day(room, "endDate"))) {
                    s.cmInventory.put(inventoryKey(text(hotel, "hotelId"), text(room, "roomId"), d), Json.num(room, "availability"));
                    days++;
                }
            }
        }
        return answer("Success", "Inventory updated for " + days + " day(s)");
    }

    /**
     * daywiseInventory: stores hotels[].rooms[].availability[{date, free}] as the free-room count of
     * that hotel, room type and day (which getroomcount reads back), and the rooms' rate-plan prices
     * as bulkPriceUpdate does.
     */
    private Reply dayWiseInventory(Req r, List<String> a) {
        JsonObject body = r.obj();
        int days = 0;
        for (JsonObject hotel : objects(body, "hotels")) {
            for (JsonObject room : objects(hotel, "rooms")) {
                for (JsonObject av : objects(room, "availability")) {
                    LocalDate d = Json.day(av, "date");
                    if (d != null) {
                        s.cmInventory.put(inventoryKey(text(hotel, "hotelId"), text(room, "roomId"), d), Json.num(av, "free"));
                        days++;
                    }
                }
            }
        }
        int prices = storePrices(body);
        return answer("Success", "Inventory updated for " + days + " day(s), prices for " + prices + " day(s)");
    }
}
