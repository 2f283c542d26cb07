// Stand-in server for the hotel API and the channel managers (AxisRoom, StayFlexi), for tests and
// the start only. It is not the real back end.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The in-memory data: one table of JSON objects per entity family, keyed by its id. Objects are
 * kept as the app sent them, so fields this server does not know round-trip unchanged.
 */
final class Store {

    /** One entity family: rows by id, in insertion order, and the next id to give. */
    static final class Table {
        final String idKey;
        private final LinkedHashMap<Integer, JsonObject> rows = new LinkedHashMap<>();
        private int next = 1;

        Table(String idKey) {
            this.idKey = idKey;
        }

        /** Stores a copy under a new id (or under its own id when keepId and it has one). */
        JsonObject insert(JsonObject o, boolean keepId) {
            JsonObject row = o.deepCopy();
            int id = Json.num(row, idKey);
            if (!keepId || id <= 0 || rows.containsKey(id)) {
                id = next;
            }
            next = Math.max(next, id + 1);
            Json.put(row, idKey, new JsonPrimitive(id));
            rows.put(id, row);
            return row;
        }

        JsonObject get(int id) {
            return rows.get(id);
        }

        /** Replaces the row with a copy of o, keeping the id; null when there is no such row. */
        JsonObject replace(int id, JsonObject o) {
            if (!rows.containsKey(id)) {
                return null;
            }
            JsonObject row = o.deepCopy();
            Json.put(row, idKey, new JsonPrimitive(id));
            rows.put(id, row);
            return row;
        }

        JsonObject remove(int id) {
            return rows.remove(id);
        }

        List<JsonObject> all() {
            return new ArrayList<>(rows.values());
        }

        List<JsonObject> where(Predicate<JsonObject> test) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows.values()) {
                if (test.test(o)) {
                    out.add(o);
                }
            }
            return out;
        }

        List<JsonObject> where(String key, String value) {
            return where(o -> Json.has(o, key, value));
        }

        JsonObject first(String key, String value) {
            List<JsonObject> l = where(key, value);
            return l.isEmpty() ? null : l.get(0);
        }
    }

    /** Table name and id key of every family the routes use. */
    private static final String[][] TABLES = {
            {"Profiles", "ProfileId"}, {"UserRoles", "UserRoleId"}, {"ProfileHotelMappings", "ProfileHotelMappingId"},
            {"Hotels", "HotelId"}, {"Contacts", "ContactId"}, {"DetailedContacts", "DetailedContactId"},
            {"GSTDetails", "GSTDetailsId"}, {"Policies", "PolicyId"}, {"Amenities", "AmenitiesId"},
            {"PaidAmenities", "PaidAmenityId"}, {"BankDetails", "BankDetailsId"}, {"Maps", "MapId"},
            {"HotelDocuments", "HotelDocumentId"}, {"HotelImages", "HotelImageId"}, {"Offers", "OfferId"},
            {"Companies", "CompanyId"}, {"Cities", "CityId"}, {"Chains", "ChainId"}, {"HotelDeviceMappings", "HotelDeviceMappingId"},
            {"RoomCategories", "RoomCategoryId"}, {"Rooms", "RoomId"}, {"RoomOccupancies", "RoomOccupancyId"},
            {"RoomViews", "RoomViewId"}, {"BedTypes", "BedTypeId"},
            {"RoomBookings", "BookingId"}, {"Travellers", "TravellerId"}, {"TravellerDocuments", "DocumentId"},
            {"Payments", "PaymentId"}, {"Services", "ServiceId"}, {"AuditSettlements", "AuditSettlementId"},
            {"BookingRefDatas", "BookingRefDataID"}, {"CustomerFeedBacks", "CustomerFeedBackId"},
            {"Rates", "RateId"}, {"RatePlans", "RatePlanId"}, {"ManageRateInventories", "ManageRateInventoryId"},
            {"OTABookingDetails", "OTABookingDetailsId"}, {"OTALists", "OTAListId"},
            {"PaymentsForOTABookings", "PaymentsForOTABookingsId"},
            {"Notifications", "NotificationId"}, {"NotificationManagers", "NotificationManagerId"},
            {"InventoryNotificationManagers", "InventoryNotificationManagerId"},
            {"Restaurants", "RestaurantId"}, {"RestaurantImages", "RestaurantImagesId"},
            {"RestaurantDepartments", "RestaurantDepartmentId"}, {"RestaurantCategories", "CategoriesId"},
            {"RestaurantSubCategories", "SubCategoriesId"}, {"Foods", "FoodId"},
            {"RestaurantMaps", "MapId"}, {"HotelFeedbacks", "HotelFeedbackId"},
            {"BookingsNotificationManagers", "BookingsNotificationManagerId"},
            // channel-manager side: StayFlexi bookings (only the channel managers create them), under
            // a row id of their own, since their channelBookingId is the OTA's booking number
            {"ChannelBookings", "ChannelBookingRowId"},
            // the app store's side: the app's releases, whose newest version its page shows
            {"AppReleases", "AppReleaseId"},
    };

    private final Map<String, Table> tables = new LinkedHashMap<>();

    /** Channel-manager inventory: "hotelId|roomId|yyyy-MM-dd" to free rooms. */
    final Map<String, Integer> cmInventory = new LinkedHashMap<>();
    /** Channel-manager prices: "hotelId|roomId|rateplanId|yyyy-MM-dd" to the price object. */
    final Map<String, JsonObject> cmPrices = new LinkedHashMap<>();
    /** Uploaded files by stored name: [content type as UTF-8 bytes, file bytes]. */
    final Map<String, byte[][]> files = new LinkedHashMap<>();

    Store() {
        for (String[] t : TABLES) {
            tables.put(t[0].toLowerCase(), new Table(t[1]));
        }
    }

    /** The table of that name (any case). */
    Table t(String name) {
        Table t = tables.get(name.toLowerCase());
        if (t == null) {
            throw new IllegalArgumentException("no table " + name);
        }
        return t;
    }

    /**
     * Loads a seed: a JSON object whose keys are table names and whose values are arrays of rows.
     * The rows keep their ids.
     */
    void seed(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> en : root.entrySet()) {
            if (en.getKey().startsWith("_")) {
                continue; // comments
            }
            Table table = t(en.getKey());
            for (JsonElement row : en.getValue().getAsJsonArray()) {
                table.insert(row.getAsJsonObject(), true);
            }
        }
    }
}
