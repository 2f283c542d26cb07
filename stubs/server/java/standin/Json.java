// Stand-in server for the hotel API and the channel managers (AxisRoom, StayFlexi), for tests and
// the start only. It is not the real back end.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JSON and date helpers. Keys are looked up ignoring case, because the app's models spell some keys
 * differently (HotelId / HotelID). Dates come as MM/dd/yyyy[ HH:mm] from the app, yyyy-MM-dd[THH:mm:ss]
 * from this server and dd-MM-yyyy or yyyy-MM-dd from the channel-manager screens.
 */
final class Json {

    private static final Pattern ISO = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})([T ].*)?$");
    private static final Pattern US = Pattern.compile("^(\\d{1,2})/(\\d{1,2})/(\\d{4})$");
    /** The keys whose dates normalizeDates rewrites (lower case), from the form the app sends. */
    private static final Set<String> WITH_TIME = Set.of("paymentdate", "settlementdate", "bookingdatetime",
            "validfromdate", "validtodate");
    private static final DateTimeFormatter SENT = new DateTimeFormatterBuilder().appendPattern("M/d/yyyy[ H:mm[:ss]]")
            .parseDefaulting(ChronoField.HOUR_OF_DAY, 0).parseDefaulting(ChronoField.MINUTE_OF_HOUR, 0).toFormatter();
    private static final DateTimeFormatter WITH_T = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern DMY = Pattern.compile("^(\\d{1,2})-(\\d{1,2})-(\\d{4})$");

    private Json() {
    }

    /** The value of key (any case), or null when absent or JSON null. */
    static JsonElement field(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e == null) {
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                if (en.getKey().equalsIgnoreCase(key)) {
                    e = en.getValue();
                    break;
                }
            }
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = field(o, key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static double dbl(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(JsonObject o, String key) {
        return (int) dbl(o, key);
    }

    /** Same value: numbers compared as numbers, text ignoring case. */
    static boolean same(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        try {
            return Double.parseDouble(a.trim()) == Double.parseDouble(b.trim());
        } catch (NumberFormatException e) {
            return a.trim().equalsIgnoreCase(b.trim());
        }
    }

    static boolean has(JsonObject o, String key, String value) {
        return same(str(o, key), value);
    }

    /** Sets key, replacing any spelling of it. */
    static void put(JsonObject o, String key, JsonElement value) {
        List<String> drop = new ArrayList<>();
        for (String k : o.keySet()) {
            if (k.equalsIgnoreCase(key) && !k.equals(key)) {
                drop.add(k);
            }
        }
        drop.forEach(o::remove);
        o.add(key, value);
    }

    static void remove(JsonObject o, String key) {
        List<String> drop = new ArrayList<>();
        for (String k : o.keySet()) {
            if (k.equalsIgnoreCase(key)) {
                drop.add(k);
            }
        }
        for (String k : drop) {
            o.remove(k);
        }
    }

    /** A number, written without ".0" when whole, so int fields of the app's models read it. */
    static JsonPrimitive number(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /**
     * The calendar day of a date text, or null. A slashed date whose first number is above 12 can
     * only be dd/MM/yyyy and is read that way.
     */
    static LocalDate day(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        try {
            Matcher m = ISO.matcher(s);
            if (m.matches()) {
                return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            }
            m = US.matcher(s);
            if (m.matches()) {
                int a = Integer.parseInt(m.group(1));
                int b = Integer.parseInt(m.group(2));
                int y = Integer.parseInt(m.group(3));
                return a > 12 ? LocalDate.of(y, b, a) : LocalDate.of(y, a, b);
            }
            m = DMY.matcher(s);
            if (m.matches()) {
                return LocalDate.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1)));
            }
        } catch (DateTimeException e) {
            return null;
        }
        return null;
    }

    static LocalDate day(JsonObject o, String key) {
        return day(str(o, key));
    }

    /** yyyy-MM-ddT00:00:00, the form the back end returns dates in. */
    static String iso(LocalDate d) {
        return d + "T00:00:00";
    }

    /**
     * Rewrites, in nested objects too, the dates that the app splits at "T" (a payment's, a
     * settlement's, an OTA booking's time of booking) or parses as yyyy-MM-dd (a company's
     * validity) from MM/dd/yyyy[ HH:mm[:ss]] to yyyy-MM-ddTHH:mm:ss. Other dates, a room
     * booking's among them, are kept as sent, the form their readers parse.
     */
    static void normalizeDates(JsonElement e) {
        if (e == null) {
            return;
        }
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(Json::normalizeDates);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                JsonElement v = en.getValue();
                if (WITH_TIME.contains(en.getKey().toLowerCase()) && v.isJsonPrimitive()) {
                    try {
                        en.setValue(new JsonPrimitive(LocalDateTime.parse(v.getAsString().trim(), SENT).format(WITH_T)));
                    } catch (DateTimeParseException kept) {
                        // another form: kept as sent
                    }
                } else {
                    normalizeDates(v);
                }
            }
        }
    }
}
