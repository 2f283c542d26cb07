// Stand-in server for the hotel API and the channel managers (AxisRoom, StayFlexi), for tests and
// the start only. It is not the real back end.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer.Reply;
import standin.StandInServer.Req;
import standin.StandInServer.Route;
import standin.StandInServer.Route.Handler;

/**
 * The hotel API routes (under /api/): only those the app calls. POST creates answer 200 with the
 * stored object and its new id; the PUTs whose callers wait for 204 answer 204, the others 200 with
 * the stored object; DELETE answers 200 with the removed object; an unknown id gives 404. Bookings
 * are returned with their payments, services and audit settlements embedded, profiles with their
 * role, hotels with their bank accounts, restaurants with their images and restaurant categories
 * with their sub-categories, all joined from the stored tables at read time. Uploaded pictures are
 * kept in memory and served back at the address the upload answers.
 */
final class HotelRoutes {

    private static final String[] BOOKING_JOINS = {"PaymentList", "ServicesList", "AuditSettlementList"};

    private final Store s;
    private final Map<String, Integer> tokens;
    private final List<Route> routes = new ArrayList<>();

    HotelRoutes(Store store, Map<String, Integer> tokens) {
        this.s = store;
        this.tokens = tokens;
    }

    List<Route> routes() {
        // login and profiles
        open("POST", "Profiles/GetProfileByUserNameAndPassword", this::login);
        auth("GET", "Profiles", list("Profiles"));
        open("POST", "Profiles/GetProfileByPhone", (r, a) -> list("Profiles", s.t("Profiles")
                .where("PhoneNumber", Json.str(r.obj(), "PhoneNumber"))));
        open("POST", "Profiles/AddProfile", create("Profiles"));
        // The forgotten-password reset reads and writes the profile before anyone is logged in.
        authOrAnonymous("GET", "Profiles/*", get("Profiles"));
        authOrAnonymous("PUT", "Profiles/*", update("Profiles", 204));

        // hotels and what hangs off them
        auth("GET", "Hotels/*", get("Hotels"));
        auth("GET", "Hotels/GetHotelsByProfileId/*", filter("Hotels", "ProfileId"));
        auth("GET", "ProfileHotelMapping/GetTaggedHotelsByProfileId/*", this::taggedHotels);
        auth("GET", "Hotels/GetContactsByHotelId/*", filter("Contacts", "HotelId"));
        auth("GET", "Hotels/GetDetailedContactsByHotelId/*", filter("DetailedContacts", "HotelId"));
        auth("GET", "Hotels/GetGSTDetailsByHotelId/*", filter("GSTDetails", "HotelId"));
        auth("GET", "Hotels/GetPoliciesByHotelId/*", filter("Policies", "HotelId"));
        auth("GET", "Hotels/GetRoomsByHotelId/*", filter("Rooms", "HotelId"));
        auth("GET", "Hotels/GetHotelDocumentsByHotelId/*", filter("HotelDocuments", "HotelId"));
        auth("GET", "Hotels/GetHotelImagesByHotelId/*", filter("HotelImages", "HotelId"));
        auth("POST", "Contacts/AddContacts", create("Contacts"));
        auth("PUT", "Contacts/UpdateContacts/*", update("Contacts", 200));
        auth("POST", "DetailedContacts/AddDetailedContact", create("DetailedContacts"));
        auth("PUT", "DetailedContacts/UpdateDetailedContact/*", update("DetailedContacts", 200));
        auth("POST", "GSTDetails", create("GSTDetails"));
        auth("POST", "Policies/AddPolicy", create("Policies"));
        auth("PUT", "Policies/UpdatePolicy/*", update("Policies", 200));
        auth("POST", "Amenities/AddAmenities", create("Amenities"));
        auth("GET", "Hotels/GetAmenitiesByHotelId/*", filter("Amenities", "HotelId"));
        auth("GET", "Hotels/GetPaidAmenitiesByHotelId/*", filter("PaidAmenities", "HotelId"));
        auth("POST", "PaidAmenities/AddPaidAmenities", create("PaidAmenities"));
        auth("PUT", "PaidAmenities/UpdateAmenities/*", update("PaidAmenities", 200));
        auth("DELETE", "PaidAmenities/DeletePaidAmenities/*", delete("PaidAmenities"));
        auth("POST", "BankDetails/AddBankDetails", create("BankDetails"));
        auth("POST", "Maps/AddMaps", create("Maps"));
        auth("PUT", "Maps/UpdateMaps/*", update("Maps", 200));
        auth("GET", "Maps/GetMapsByHotelId/*", filter("Maps", "HotelId"));
        auth("POST", "HotelDocuments/AddHotelDocuments", create("HotelDocuments"));
        auth("GET", "HotelDocuments/*", get("HotelDocuments"));
        auth("PUT", "HotelDocuments/UpdateHotelDocuments/*", update("HotelDocuments", 200));
        auth("DELETE", "HotelDocuments/DeleteHotelDocuments/*", delete("HotelDocuments"));
        auth("GET", "Offers/GetOffersByHotelId/*", filter("Offers", "HotelId"));
        auth("POST", "Offers/AddOffers", create("Offers"));
        auth("POST", "HotelImages", create("HotelImages"));
        auth("PUT", "HotelImages/*", update("HotelImages", 200));
        // pictures: the upload is sent without a token; the answer is the address it is served at
        open("POST", "Upload/user/PostHotelImage", this::upload);
        open("GET", "Upload/Images/*", this::uploaded);
        auth("POST", "HotelFeedbacks", create("HotelFeedbacks"));
        auth("GET", "BookingsNotificationManagers/GetBookingNMByHotelId/*", filter("BookingsNotificationManagers", "HotelId"));
        auth("POST", "Companies", create("Companies"));
        auth("PUT", "Companies/*", (r, a) -> { // its caller reads the reply as a String: the stored company's JSON
            Reply stored = update("Companies", 200).handle(r, a);
            return stored.code == 200 ? Reply.ok(new JsonPrimitive(stored.body)) : stored;
        });
        auth("DELETE", "Companies/*", delete("Companies"));
        auth("GET", "Companies/GetCompaniesByHotelId/*", filter("Companies", "HotelId"));
        auth("GET", "Cities", list("Cities"));
        auth("GET", "Chains", list("Chains"));
        auth("POST", "Hotels/AddHotels", create("Hotels"));
        auth("PUT", "Hotels/UpdateHotels/*", update("Hotels", 200));
        auth("POST", "ProfileHotelMappings", create("ProfileHotelMappings"));
        auth("POST", "Cities/AddCity", create("Cities"));
        auth("PUT", "Cities/UpdateCity/*", update("Cities", 204));
        open("GET", "Cities/SearchCityByName/*", this::searchCity); // raw call without a token
        open("POST", "ManageRateInventories", create("ManageRateInventories")); // raw call without a token

        // rooms and their set-up lists
        auth("POST", "Rooms/AddRooms", create("Rooms"));
        auth("GET", "Rooms/*", get("Rooms"));
        auth("PUT", "Rooms/UpdateRooms/*", update("Rooms", 200));
        auth("DELETE", "Rooms/DeleteRooms/*", delete("Rooms"));
        auth("GET", "RoomCategories", list("RoomCategories"));
        auth("GET", "RoomCategories/*", get("RoomCategories"));
        auth("POST", "RoomCategories/AddRoomCategories", create("RoomCategories"));
        auth("PUT", "RoomCategories/UpdateRoomCategories/*", update("RoomCategories", 200));
        auth("GET", "RoomCategories/GetRoomCategoriesByHotelId/*", filter("RoomCategories", "HotelsId"));
        auth("POST", "RoomOccupancies/AddRoomOccupancies", create("RoomOccupancies"));
        auth("GET", "RoomOccupancies/*", get("RoomOccupancies"));
        auth("PUT", "RoomOccupancies/UpdateRoomOccupancies/*", update("RoomOccupancies", 200));
        auth("DELETE", "RoomOccupancies/DeleteRoomOccupancies/*", delete("RoomOccupancies"));
        auth("GET", "RoomViews", list("RoomViews"));
        auth("POST", "RoomViews/AddRoomViews", create("RoomViews"));
        auth("PUT", "RoomViews/UpdateRoomView/*", update("RoomViews", 200));
        auth("DELETE", "RoomViews/DeleteRoomViews/*", delete("RoomViews"));
        auth("GET", "BedTypes", list("BedTypes"));

        // bookings
        auth("POST", "RoomBookings", create("RoomBookings"));
        auth("GET", "RoomBookings/*", get("RoomBookings"));
        auth("PUT", "RoomBookings/*", update("RoomBookings", 204));
        auth("DELETE", "RoomBookings/*", delete("RoomBookings"));
        auth("GET", "RoomBooking/GetAllBooking/*", filter("RoomBookings", "HotelId"));
        auth("GET", "Accounts/GetAllBookingByHotelId/*", filter("RoomBookings", "HotelId"));
        auth("GET", "RoomBooking/GetActiveBooking/*",
                (r, a) -> bookings(b -> Json.has(b, "HotelId", a.get(0)) && Json.has(b, "BookingStatus", "Active")));
        auth("GET", "RoomBooking/GetActiveBookingByRoomId/*/*", roomBookings("Active"));
        auth("GET", "RoomBooking/GetDelayBookingByHotelIdAndRoomId/*/*", roomBookings("Delay"));
        auth("GET", "RoomBooking/GetBookingByBookingNumber/*", filter("RoomBookings", "BookingNumber"));
        auth("GET", "RoomBookings/GetAllRoomBookingsByTravellerId/*", filter("RoomBookings", "TravellerId"));
        auth("GET", "RoomBookingsAsync/GetAllBookingCustomAPI/*",
                (r, a) -> withTravellers(b -> Json.has(b, "HotelId", a.get(0))));
        auth("GET", "RoomBooking/GetBookingByBookingStatusCustomAPI/*/*",
                (r, a) -> withTravellers(b -> Json.has(b, "HotelId", a.get(0)) && Json.has(b, "BookingStatus", a.get(1))));
        auth("POST", "RoomBookings/SearchBooking", this::searchBookings);
        auth("POST", "BookingRefDatas", create("BookingRefDatas"));
        auth("POST", "CustomerFeedBacks", create("CustomerFeedBacks"));
        auth("GET", "RoomBooking/GetCustomerFeedBackByBookingId/*", filter("CustomerFeedBacks", "BookingId"));

        // travellers
        auth("POST", "Travellers", create("Travellers"));
        auth("GET", "Travellers/*", get("Travellers"));
        auth("PUT", "Travellers/*", update("Travellers", 200));
        auth("GET", "Travellers/GetTravellerByPhoneNumber/*", filter("Travellers", "PhoneNumber"));
        auth("GET", "Travellers/GetTravellerHoteLId/*", filter("Travellers", "HotelId"));
        auth("POST", "TravellerDocuments", create("TravellerDocuments"));
        auth("PUT", "TravellerDocuments/*", update("TravellerDocuments", 200));
        auth("GET", "TravellerDocuments/GetTravellerDocumentByTravellerId/*", filter("TravellerDocuments", "TravellerId"));

        // payments, services, night audit
        auth("POST", "Payments", this::addPayment);
        auth("GET", "Payments/*", get("Payments"));
        auth("PUT", "Payments/*", this::correctPayment);
        auth("GET", "Payments/GetPaymentsByBookingNumber/*", (r, a) -> {
            Set<String> ids = bookingIds("BookingNumber", a.get(0));
            return list("Payments", s.t("Payments").where(p -> ids.contains(key(p, "BookingId"))));
        });
        auth("POST", "services", create("Services"));
        auth("PUT", "services/*", update("Services", 200));
        auth("DELETE", "services/*", delete("Services"));
        auth("GET", "services/GetServicesByBookingNumber/*", (r, a) -> {
            Set<String> ids = bookingIds("BookingNumber", a.get(0));
            return list("Services", s.t("Services").where(v -> Json.has(v, "BookingNumber", a.get(0)) || ids.contains(key(v, "BookingId"))));
        });
        auth("POST", "AuditSettlements", create("AuditSettlements"));
        auth("PUT", "AuditSettlements/*", update("AuditSettlements", 204));

        // rates and rate plans
        auth("POST", "Rates/GetRatesBetweenTheDatesByHotelIdAndRoomCategoryId", (r, a) -> list("Rates", ratesOverlapping(r.obj())));
        auth("POST", "Rates/InsertRatesBetweenTheDates", this::insertRates);
        auth("POST", "Rates/UpdateRatesBetweenTheDates", this::updateRates);
        auth("GET", "Rates/GetRatesByHotelId/*", filter("Rates", "HotelId"));
        auth("PUT", "Rates/*", update("Rates", 200));
        auth("POST", "RatePlan/AddRatePlan", create("RatePlans"));
        auth("POST", "RatePlanByHotelId/*", filter("RatePlans", "HotelId"));

        // statistics
        auth("GET", "Calculation/GetStatisticsForCurrentDate/*", (r, a) -> paymentStats(a.get(0), "Daily", LocalDate.now(), LocalDate.now()));
        auth("GET", "Calculation/GetStatisticsForWeek/*",
                (r, a) -> paymentStats(a.get(0), "Weekly", LocalDate.now().minusDays(6), LocalDate.now()));
        auth("GET", "Calculation/GetStatisticsForMonth/*", (r, a) -> paymentStats(a.get(0), "Monthly",
                LocalDate.now().withDayOfMonth(1), LocalDate.now().withDayOfMonth(LocalDate.now().lengthOfMonth())));
        auth("GET", "Calculation/GetOverallStatisticsofHotel/*", this::overallStats);
        auth("GET", "Dashboard/GetDashboardDataForCurrentDate/*", this::dashboard);

        // notifications
        auth("POST", "Calculation/SendNotificationForMultipleDeviceByTravellerId", (r, a) -> send(r, "Traveller", "TravellerId"));
        auth("POST", "Calculation/SendNotificationForMultipleTravellerAgentByTravellerAgentId",
                (r, a) -> send(r, "TravellerAgent", "TravellerAgentProfileId"));
        auth("POST", "Calculation/SendNotificationForMultipleDeviceByProfileId", (r, a) -> send(r, "Profile", "ProfileId"));
        auth("POST", "NotificationManagers", create("NotificationManagers"));
        auth("GET", "NotificationManagers", list("NotificationManagers"));
        auth("POST", "InventoryNotificationManagers", create("InventoryNotificationManagers"));
        auth("GET", "InventoryNotificationManagers/GetInventoryNotificationManagerByHotelId/*",
                filter("InventoryNotificationManagers", "HotelId"));

        // device mappings (sent without a token)
        open("POST", "HotelDeviceMappings", this::addDeviceMapping);
        open("GET", "HotelDeviceMapping/GetDeviceIDByHotelId/*", filter("HotelDeviceMappings", "HotelId"));
        open("DELETE", "HotelDeviceMappings/*", delete("HotelDeviceMappings"));

        // OTA bookings as the channel managers delivered them
        auth("GET", "OTABookingDetails/*", get("OTABookingDetails"));
        auth("GET", "OTABookingDetails/GetOTABookingDetailsByHotelId/*", filter("OTABookingDetails", "HotelId"));
        auth("PUT", "OTABookingDetails/*", update("OTABookingDetails", 200));
        auth("GET", "OTALists/GetOTAListByHotelId/*", filter("OTALists", "HotelId"));
        auth("POST", "PaymentsForOTABookings", create("PaymentsForOTABookings"));

        // restaurant
        auth("POST", "Restaurants", create("Restaurants"));
        auth("GET", "Restaurants/*", get("Restaurants"));
        auth("PUT", "Restaurants/*", update("Restaurants", 200));
        auth("GET", "RestaurantImages/GetRestaurantImageByHotelId/*", filter("Restaurants", "HotelId"));
        auth("GET", "RestaurantImages", list("RestaurantImages"));
        auth("PUT", "RestaurantImages/*", update("RestaurantImages", 200));
        auth("POST", "RestaurantDepartments", create("RestaurantDepartments"));
        auth("GET", "RestaurantCategories/GetCategoriesByRestaurantId/*", filter("RestaurantCategories", "RestaurantId"));
        auth("DELETE", "RestaurantCategories/*", delete("RestaurantCategories"));
        auth("DELETE", "RestaurantSubCategories/*", delete("RestaurantSubCategories"));
        auth("GET", "Foods/GetFoodsByCategoryId/*", filter("Foods", "CategoriesId"));
        auth("POST", "RestaurantImages", create("RestaurantImages"));
        auth("POST", "RestaurantCategories", create("RestaurantCategories"));
        auth("PUT", "RestaurantCategories/*", update("RestaurantCategories", 200));
        auth("POST", "RestaurantSubCategories", create("RestaurantSubCategories"));
        auth("GET", "RestaurantSubCategories/*", get("RestaurantSubCategories"));
        auth("PUT", "RestaurantSubCategories/*", update("RestaurantSubCategories", 200));
        auth("POST", "Foods", create("Foods"));
        auth("GET", "Foods/*", get("Foods"));
        auth("PUT", "Foods/*", update("Foods", 200));
        auth("DELETE", "Foods/*", delete("Foods"));
        auth("GET", "RestaurantMaps", list("RestaurantMaps"));
        auth("POST", "RestaurantMaps", create("RestaurantMaps"));
        auth("PUT", "RestaurantMaps/*", update("RestaurantMaps", 200));
        return routes;
    }

    private void auth(String verb, String pattern, Handler h) {
        routes.add(new Route(verb, pattern, true, h));
    }

    private void authOrAnonymous(String verb, String pattern, Handler h) {
        Route route = new Route(verb, pattern, true, h);
        route.anonymousOk = true;
        routes.add(route);
    }

    private void open(String verb, String pattern, Handler h) {
        routes.add(new Route(verb, pattern, false, h));
    }

    // ---- generic rules ----------------------------------------------------------------------

    private static int id(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String key(JsonObject o, String k) {
        String v = Json.str(o, k);
        return v == null ? "" : String.valueOf((long) Json.dbl(o, k));
    }

    /** What the app sent, ready to store: dates normalised, joined parts dropped. */
    private JsonObject incoming(String table, JsonObject o) {
        Json.normalizeDates(o);
        switch (table) {
            case "RoomBookings":
                for (String k : BOOKING_JOINS) {
                    Json.remove(o, k);
                }
                break;
            case "Profiles":
                Json.remove(o, "_userRole");
                Json.remove(o, "Token");
                break;
            case "Hotels":
                Json.remove(o, "AccountsInfo");
                break;
            case "Restaurants":
                Json.remove(o, "HotelImage");
                break;
            case "RestaurantCategories":
                Json.remove(o, "SubCategoriesList");
                break;
            default:
        }
        return o;
    }

    /** A stored row as the API returns it, with its joined parts. */
    private JsonObject view(String table, JsonObject row) {
        JsonObject v = row.deepCopy();
        switch (table) {
            case "RoomBookings": {
                String id = key(row, "BookingId");
                v.add("PaymentList", Json.array(s.t("Payments").where("BookingId", id)));
                v.add("ServicesList", Json.array(s.t("Services").where("BookingId", id)));
                v.add("AuditSettlementList", Json.array(s.t("AuditSettlements").where("BookingId", id)));
                break;
            }
            case "Profiles": {
                JsonObject role = s.t("UserRoles").first("UserRoleId", key(row, "UserRoleId"));
                if (role != null) {
                    v.add("_userRole", role.deepCopy());
                }
                break;
            }
            case "Hotels":
                v.add("AccountsInfo", Json.array(s.t("BankDetails").where("HotelId", key(row, "HotelId"))));
                break;
            case "Restaurants":
                v.add("HotelImage", Json.array(s.t("RestaurantImages").where("RestaurantId", key(row, "RestaurantId"))));
                break;
            case "RestaurantCategories":
                v.add("SubCategoriesList", Json.array(s.t("RestaurantSubCategories").where("CategoriesId", key(row, "CategoriesId"))));
                break;
            default:
        }
        return v;
    }

    private Reply list(String table, List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(o -> a.add(view(table, o)));
        return Reply.ok(a);
    }

    private Handler list(String table) {
        return (r, a) -> list(table, s.t(table).all());
    }

    private Handler filter(String table, String key) {
        return (r, a) -> list(table, s.t(table).where(key, a.get(0)));
    }

    private Handler create(String table) {
        return (r, a) -> Reply.ok(view(table, s.t(table).insert(incoming(table, r.obj()), false)));
    }

    private Handler get(String table) {
        return (r, a) -> {
            JsonObject o = s.t(table).get(id(a.get(0)));
            return o == null ? Reply.notFound() : Reply.ok(view(table, o));
        };
    }

    private Handler update(String table, int code) {
        return (r, a) -> {
            JsonObject o = s.t(table).replace(id(a.get(0)), incoming(table, r.obj()));
            if (o == null) {
                return Reply.notFound();
            }
            return code == 204 ? Reply.status(204) : Reply.ok(view(table, o));
        };
    }

    private Handler delete(String table) {
        return (r, a) -> {
            JsonObject o = s.t(table).remove(id(a.get(0)));
            return o == null ? Reply.notFound() : Reply.ok(o);
        };
    }

    // ---- login, hotels, cities, devices -----------------------------------------------------

    /** Profiles with that user name (any case) and password, each with a new token. */
    private Reply login(Req r, List<String> a) {
        JsonObject q = r.obj();
        String user = Json.str(q, "UserName");
        String password = Json.str(q, "Password");
        JsonArray out = new JsonArray();
        String firstToken = null;
        for (JsonObject p : s.t("Profiles").where(p -> user != null && password != null
                && user.trim().equalsIgnoreCase(Json.str(p, "UserName")) && password.equals(Json.str(p, "Password")))) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, Json.num(p, "ProfileId"));
            JsonObject v = view("Profiles", p);
            v.addProperty("Token", token);
            out.add(v);
            firstToken = firstToken == null ? token : firstToken;
        }
        Reply reply = Reply.ok(out);
        if (firstToken != null) {
            reply.headers.put("Token", firstToken);
        }
        return reply;
    }

    /** The profile's hotel tags, each with its hotel under "Hotels". */
    private Reply taggedHotels(Req r, List<String> a) {
        JsonArray out = new JsonArray();
        for (JsonObject tag : s.t("ProfileHotelMappings").where("ProfileId", a.get(0))) {
            JsonObject v = tag.deepCopy();
            JsonObject hotel = s.t("Hotels").get(Json.num(tag, "HotelId"));
            if (hotel != null) {
                v.add("Hotels", view("Hotels", hotel));
            }
            out.add(v);
        }
        return Reply.ok(out);
    }

    /** The city of that name, or the JSON string "City Not Found". */
    private Reply searchCity(Req r, List<String> a) {
        JsonObject city = s.t("Cities").first("CityName", a.get(0));
        return Reply.ok(city != null ? city : new JsonPrimitive("City Not Found"));
    }

    /** Registers a device for a hotel; 404 when that device is already registered for it. */
    private Reply addDeviceMapping(Req r, List<String> a) {
        JsonObject m = r.obj();
        String hotel = key(m, "HotelId");
        String device = Json.str(m, "DeviceId");
        if (!s.t("HotelDeviceMappings").where(o -> Json.has(o, "HotelId", hotel) && Json.has(o, "DeviceId", device)).isEmpty()) {
            return Reply.error(404, "Device already mapped to this hotel");
        }
        return Reply.ok(s.t("HotelDeviceMappings").insert(m, false));
    }

    // ---- uploads ----------------------------------------------------------------------------

    /**
     * Stores the file part of a multipart upload under a new name and answers, as a JSON string,
     * the address GET Upload/Images/{name} serves it at; 400 when the body has no file part.
     */
    private Reply upload(Req r, List<String> a) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return Reply.error(400, "Not a multipart upload");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(boundary); start >= 0; ) {
            int next = text.indexOf(boundary, start + boundary.length());
            int headEnd = text.indexOf("\r\n\r\n", start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = text.substring(start, headEnd);
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (m.find()) {
                Matcher ct = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(head);
                String fileType = ct.find() ? ct.group(1) : "application/octet-stream";
                byte[] bytes = Arrays.copyOfRange(r.raw, headEnd + 4, next - 2); // part ends with CRLF
                String name = (s.files.size() + 1) + "_" + m.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                s.files.put(name, new byte[][]{fileType.getBytes(StandardCharsets.UTF_8), bytes});
                String host = r.header("Host") != null ? r.header("Host") : "127.0.0.1";
                return Reply.ok(new JsonPrimitive("http://" + host + "/api/Upload/Images/" + name));
            }
            start = next;
        }
        return Reply.error(400, "No file in the upload");
    }

    /** An uploaded file, with the content type it was sent with. */
    private Reply uploaded(Req r, List<String> a) {
        byte[][] file = s.files.get(a.get(0));
        if (file == null) {
            return Reply.notFound();
        }
        Reply reply = new Reply(200, null);
        reply.type = new String(file[0], StandardCharsets.UTF_8);
        reply.bytes = file[1];
        return reply;
    }

    // ---- bookings ---------------------------------------------------------------------------

    private Reply bookings(Predicate<JsonObject> test) {
        return list("RoomBookings", s.t("RoomBookings").where(test));
    }

    /** The hotel's bookings of the room (the two wildcards) that have the status. */
    private Handler roomBookings(String status) {
        return (r, a) -> bookings(b -> Json.has(b, "HotelId", a.get(0)) && Json.has(b, "RoomId", a.get(1))
                && Json.has(b, "BookingStatus", status));
    }

    /** Bookings with their traveller: [{RoomBooking, Travellers}]. */
    private Reply withTravellers(Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonObject b : s.t("RoomBookings").where(test)) {
            JsonObject pair = new JsonObject();
            pair.add("RoomBooking", view("RoomBookings", b));
            JsonObject t = s.t("Travellers").get(Json.num(b, "TravellerId"));
            if (t != null) {
                pair.add("Travellers", t.deepCopy());
            }
            out.add(pair);
        }
        return Reply.ok(out);
    }

    /** Stores a payment and takes its amount off its booking's BalanceAmount, what is still owed. */
    private Reply addPayment(Req r, List<String> a) {
        JsonObject p = s.t("Payments").insert(incoming("Payments", r.obj()), false);
        JsonObject b = s.t("RoomBookings").get(Json.num(p, "BookingId"));
        if (b != null) {
            Json.put(b, "BalanceAmount", Json.number(Json.dbl(b, "BalanceAmount") - Json.dbl(p, "Amount")));
        }
        return Reply.ok(view("Payments", p));
    }

    /** Replaces a payment and moves its booking's BalanceAmount by the change in its amount. */
    private Reply correctPayment(Req r, List<String> a) {
        JsonObject old = s.t("Payments").get(id(a.get(0)));
        JsonObject p = s.t("Payments").replace(id(a.get(0)), incoming("Payments", r.obj()));
        if (p == null) {
            return Reply.notFound();
        }
        JsonObject b = s.t("RoomBookings").get(Json.num(p, "BookingId"));
        if (b != null) {
            Json.put(b, "BalanceAmount", Json.number(Json.dbl(b, "BalanceAmount") + Json.dbl(old, "Amount") - Json.dbl(p, "Amount")));
        }
        return Reply.ok(view("Payments", p));
    }

    /** The ids of the bookings whose key field has the value. */
    private Set<String> bookingIds(String key, String value) {
        Set<String> ids = new HashSet<>();
        s.t("RoomBookings").where(key, value).forEach(b -> ids.add(key(b, "BookingId")));
        return ids;
    }

    /**
     * The hotel's bookings whose traveller has the phone number and whose stay overlaps the dates;
     * a blank field sets no condition. Each as {BookingNumber, BookingStatus, CheckInDate,
     * CheckOutDate, FirstName, RoomNo}.
     */
    private Reply searchBookings(Req r, List<String> a) {
        JsonObject q = r.obj();
        String phone = Json.str(q, "PhoneNumber");
        LocalDate from = Json.day(q, "CheckInDate");
        LocalDate to = Json.day(q, "CheckOutDate");
        JsonArray out = new JsonArray();
        for (JsonObject b : s.t("RoomBookings").where("HotelId", key(q, "HotelId"))) {
            JsonObject t = s.t("Travellers").get(Json.num(b, "TravellerId"));
            if (phone != null && !phone.trim().isEmpty() && (t == null || !phone.trim().equals(trim(Json.str(t, "PhoneNumber"))))) {
                continue;
            }
            LocalDate in = Json.day(b, "CheckInDate");
            LocalDate outDay = Json.day(b, "CheckOutDate");
            if ((to != null && in != null && in.isAfter(to)) || (from != null && outDay != null && outDay.isBefore(from))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("BookingNumber", Json.field(b, "BookingNumber"));
            row.add("BookingStatus", Json.field(b, "BookingStatus"));
            row.add("CheckInDate", Json.field(b, "CheckInDate"));
            row.add("CheckOutDate", Json.field(b, "CheckOutDate"));
            row.add("FirstName", t == null ? null : Json.field(t, "FirstName"));
            JsonObject room = s.t("Rooms").get(Json.num(b, "RoomId"));
            row.add("RoomNo", room == null ? null : Json.field(room, "RoomNo"));
            out.add(row);
        }
        return Reply.ok(out);
    }

    private static String trim(String v) {
        return v == null ? null : v.trim();
    }

    // ---- rates ------------------------------------------------------------------------------

    /**
     * Stored rates of the hotel, category, company and meal plan (when the query names one) whose
     * day (CalendarDate), or FromDate-ToDate when it has none, overlaps the query's FromDate-ToDate.
     */
    private List<JsonObject> ratesOverlapping(JsonObject q) {
        LocalDate from = Json.day(q, "FromDate");
        LocalDate to = Json.day(q, "ToDate");
        return s.t("Rates").where(rate -> Json.has(rate, "HotelId", key(q, "HotelId"))
                && Json.has(rate, "RoomCategoryId", key(q, "RoomCategoryId"))
                && (Json.field(q, "CompanyId") == null || key(rate, "CompanyId").equals(key(q, "CompanyId")))
                && (Json.field(q, "MealPlanType") == null || Json.has(rate, "MealPlanType", Json.str(q, "MealPlanType")))
                && (Json.day(rate, "CalendarDate") != null
                ? overlaps(Json.day(rate, "CalendarDate"), Json.day(rate, "CalendarDate"), from, to)
                : overlaps(Json.day(rate, "FromDate"), Json.day(rate, "ToDate"), from, to)));
    }

    /**
     * Stores the sent rate once for each day of its FromDate-ToDate, that day as its CalendarDate,
     * and returns the stored rows; 400 when the range is missing or reversed.
     */
    private Reply insertRates(Req r, List<String> a) {
        JsonObject q = incoming("Rates", r.obj());
        LocalDate to = Json.day(q, "ToDate");
        JsonArray out = new JsonArray();
        for (LocalDate d = Json.day(q, "FromDate"); d != null && to != null && !d.isAfter(to) && out.size() < 400; d = d.plusDays(1)) {
            JsonObject day = q.deepCopy();
            Json.put(day, "CalendarDate", new JsonPrimitive(Json.iso(d)));
            out.add(s.t("Rates").insert(day, false));
        }
        return out.size() == 0 ? Reply.error(400, "FromDate and ToDate must give a range") : Reply.ok(out);
    }

    private static boolean overlaps(LocalDate aFrom, LocalDate aTo, LocalDate bFrom, LocalDate bTo) {
        return !(aTo != null && bFrom != null && aTo.isBefore(bFrom)) && !(aFrom != null && bTo != null && aFrom.isAfter(bTo));
    }

    /**
     * Copies the sent rate fields onto every overlapping stored rate, stores the rate for each day
     * of the range that has none, and returns those.
     */
    private Reply updateRates(Req r, List<String> a) {
        JsonObject q = incoming("Rates", r.obj());
        List<JsonObject> rows = ratesOverlapping(q);
        for (JsonObject rate : rows) {
            for (Map.Entry<String, JsonElement> en : q.entrySet()) {
                String k = en.getKey().toLowerCase();
                if (!k.equals("rateid") && !k.equals("fromdate") && !k.equals("todate") && !k.equals("calendardate")) {
                    Json.put(rate, en.getKey(), en.getValue().deepCopy());
                }
            }
        }
        // A day of the range with no rate of this plan gets one of its own, as insertRates stores it.
        for (LocalDate day : ChannelRoutes.days(Json.day(q, "FromDate"), Json.day(q, "ToDate"))) {
            if (rows.stream().noneMatch(rate -> Json.day(rate, "CalendarDate") != null
                    ? day.equals(Json.day(rate, "CalendarDate")) : overlaps(Json.day(rate, "FromDate"), Json.day(rate, "ToDate"), day, day))) {
                JsonObject added = q.deepCopy();
                Json.put(added, "CalendarDate", new JsonPrimitive(Json.iso(day)));
                rows.add(s.t("Rates").insert(added, false));
            }
        }
        return list("Rates", rows);
    }

    // ---- statistics -------------------------------------------------------------------------

    /** Payment type as the statistics name it: Cash, Card, Online, BTCPrePaid, BTCPostPaid or Others. */
    private static String mode(String type) {
        String t = type == null ? "" : type.toLowerCase().replaceAll("[^a-z]", "");
        if (t.equals("cash") || t.equals("card") || t.equals("online")) {
            return Character.toUpperCase(t.charAt(0)) + t.substring(1);
        }
        if (t.startsWith("btc") && t.contains("post")) {
            return "BTCPostPaid";
        }
        if (t.startsWith("btc") && t.contains("pre")) {
            return "BTCPrePaid";
        }
        return "Others";
    }

    /**
     * Sums of the payments of the hotel's bookings dated from-to, by payment type:
     * {prefix}{Cash|Card|Online|BTCPrePaid|BTCPostPaid|Others}Payment, plus the hotel's room count.
     */
    private Reply paymentStats(String hotelId, String prefix, LocalDate from, LocalDate to) {
        return Reply.ok(paymentSums(hotelId, prefix, from, to));
    }

    private JsonObject paymentSums(String hotelId, String prefix, LocalDate from, LocalDate to) {
        Set<String> ids = bookingIds("HotelId", hotelId);
        double[] sums = new double[6];
        String[] modes = {"Cash", "Card", "Online", "BTCPrePaid", "BTCPostPaid", "Others"};
        for (JsonObject p : s.t("Payments").where(p -> ids.contains(key(p, "BookingId")))) {
            LocalDate d = Json.day(p, "PaymentDate");
            if (d != null && !d.isBefore(from) && !d.isAfter(to)) {
                sums[List.of(modes).indexOf(mode(Json.str(p, "PaymentType")))] += Json.dbl(p, "Amount");
            }
        }
        JsonObject out = new JsonObject();
        for (int i = 0; i < modes.length; i++) {
            out.add(prefix + modes[i] + "Payment", Json.number(sums[i]));
        }
        out.addProperty("TotalNoOfRooms", s.t("Rooms").where("HotelId", hotelId).size());
        return out;
    }

    /**
     * Today's payment sums by type (as GetStatisticsForCurrentDate) and the rooms: occupied (the
     * hotel's rooms that Active bookings hold), blocked, unsold and the occupancy in percent of the
     * rooms not blocked.
     */
    private Reply dashboard(Req r, List<String> a) {
        JsonObject out = paymentSums(a.get(0), "Daily", LocalDate.now(), LocalDate.now());
        List<JsonObject> rooms = s.t("Rooms").where("HotelId", a.get(0));
        Set<String> occupied = new HashSet<>();
        for (JsonObject b : s.t("RoomBookings").where("HotelId", a.get(0))) {
            if (Json.has(b, "BookingStatus", "Active")) {
                occupied.add(key(b, "RoomId"));
            }
        }
        int held = (int) rooms.stream().filter(room -> occupied.contains(key(room, "RoomId"))).count();
        int blocked = (int) rooms.stream().filter(room -> Json.has(room, "Status", "Blocked")).count();
        out.addProperty("TotalNoOfOccupiedRooms", held);
        out.addProperty("TotalNoOfBlockedRooms", blocked);
        out.addProperty("TotalNoOfUnSoldRooms", Math.max(0, rooms.size() - held - blocked));
        out.addProperty("OccupancyPercentage", rooms.size() == blocked ? 0 : 100.0 * held / (rooms.size() - blocked));
        return Reply.ok(out);
    }

    /** Booking counts (all, booked today, booked in the last 7 days) and money sums of the hotel's bookings. */
    private Reply overallStats(Req r, List<String> a) {
        LocalDate today = LocalDate.now();
        int todayCount = 0;
        int weekCount = 0;
        String[] sumKeys = {"SellRate", "DeclaredRate", "DiscountAmount", "ExtraCharges", "TotalAmount"};
        double[] sums = new double[sumKeys.length];
        List<JsonObject> list = s.t("RoomBookings").where("HotelId", a.get(0));
        for (JsonObject b : list) {
            LocalDate d = Json.day(b, "BookingDate");
            if (d != null && d.equals(today)) {
                todayCount++;
            }
            if (d != null && !d.isBefore(today.minusDays(6)) && !d.isAfter(today)) {
                weekCount++;
            }
            for (int i = 0; i < sumKeys.length; i++) {
                sums[i] += Json.dbl(b, sumKeys[i]);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("TotalBookingTillDate", list.size());
        out.addProperty("TodayBookingCount", todayCount);
        out.addProperty("LastSevenDayBookingCount", weekCount);
        for (int i = 0; i < sumKeys.length; i++) {
            out.add(sumKeys[i], Json.number(sums[i]));
        }
        return Reply.ok(out);
    }

    // ---- notifications ----------------------------------------------------------------------

    /**
     * Records a push notification (kind, target id, title, message, time) in the Notifications
     * table and answers with the id of the recorded message, as the push service's message ids.
     */
    private Reply send(Req r, String kind, String targetKey) {
        JsonObject m = r.obj();
        JsonObject n = new JsonObject();
        n.addProperty("Kind", kind);
        n.addProperty("TargetId", Json.num(m, targetKey));
        n.add("Title", Json.field(m, "Title"));
        n.add("Message", Json.field(m, "Message"));
        n.add("SenderId", Json.field(m, "SenderId"));
        n.addProperty("SentBy", r.profileId);
        n.addProperty("SentAt", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME).substring(0, 19));
        JsonObject stored = s.t("Notifications").insert(n, false);
        JsonArray out = new JsonArray();
        out.add("message-" + Json.num(stored, "NotificationId"));
        return Reply.ok(out);
    }
}
