/*
 * Static helpers for the hotel app. The parse methods turn JSON text into typed lists with Gson,
 * and each getSaved method reads a per-hotel JSON cache file from the app's files directory. The
 * add methods overwrite those files, so a getSaved call followed by the matching parse call is the
 * normal read path. File names end in the hotel ID from PreferenceHandler, so data saved under one
 * hotel ID is invisible under another. setExcelSheet combines the date helpers, getDays and the
 * cached room categories to write one spreadsheet row per booking; the remaining helpers size a
 * ListView, share a file by email and style chart text.
 */
package app.zaltanix.com.hotelmanagement.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.zaltanix.com.hotelmanagement.Chart.utils.ColorTemplate;
import app.zaltanix.com.hotelmanagement.model.BookingAndTraveller;
import app.zaltanix.com.hotelmanagement.model.BookingTravellerAndOTABooking;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.HotelRates;
import app.zaltanix.com.hotelmanagement.model.OTABookingList.OTABookingList;
import app.zaltanix.com.hotelmanagement.model.OTABookings;
import app.zaltanix.com.hotelmanagement.model.OTAGuestDetails;
import app.zaltanix.com.hotelmanagement.model.OTARoomType;
import app.zaltanix.com.hotelmanagement.model.RatePlans;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

/**
 * <h1>CommonAppMember</h1>
 * Class contains common methods, using this class common reusable methods will be
 * shared and available throughout the modules in Zaltanix Android App.
 */
public class CommonAppMember {

    /**
     * Deserializes a JSON array into room categories; usually fed from getSavedCategories. The
     * TypeToken keeps the generic element type that erasure would lose, and Gson builds an
     * ArrayList for a List target, so the return type fits. A null argument yields null, and
     * malformed JSON throws Gson's unchecked JsonSyntaxException, which is not caught here.
     */
    public static ArrayList<RoomCategories> parseCartCategories(String key){
        Gson gson = new Gson();
        Type type = new TypeToken<List<RoomCategories>>(){}.getType();

        return gson.fromJson(key,type);
    }


    /**
     * Same Gson pattern for the booking-plus-traveller list that addBookingAndTravellersToJson
     * writes and getSavedRoomBookings reads back.
     */
    public static ArrayList<BookingAndTraveller> parseCartJSONRoom(String key){
        Gson gson = new Gson();
        Type type = new TypeToken<List<BookingAndTraveller>>(){}.getType();

        return gson.fromJson(key,type);
    }

    /**
     * Same Gson pattern for rate plans; pairs with getSavedRatePlans.
     */
    public static ArrayList<RatePlans> parseRatePlans(String key){
        Gson gson = new Gson();
        Type type = new TypeToken<List<RatePlans>>(){}.getType();

        return gson.fromJson(key,type);
    }

    /**
     * Same Gson pattern for hotel rates; pairs with getSavedRates.
     */
    public static ArrayList<HotelRates> parseRates(String key){
        Gson gson = new Gson();
        Type type = new TypeToken<List<HotelRates>>(){}.getType();

        return gson.fromJson(key,type);
    }

    /**
     * Parses the OTAList file in the OTABookingList shape written by addOTABookingsToJson2.
     * Because both OTA writers share one file, the text must come from the writer whose element
     * type matches.
     */
    public static ArrayList<OTABookingList> parseCartJSONOTA2(String key){
        Gson gson = new Gson();
        Type type = new TypeToken<List<OTABookingList>>(){}.getType();

        return gson.fromJson(key,type);
    }


    /**
     * Parses the OTAList file in the OTABookings shape written by addOTABookingsToJson.
     */
    public static ArrayList<OTABookings> parseCartJSONOTA(String key){
        Gson gson = new Gson();
        Type type = new TypeToken<List<OTABookings>>(){}.getType();

        return gson.fromJson(key,type);
    }

    /**
     * Reads the whole RoomCategories_<hotelID>.json file as UTF-8 text.
     */
    public static String getSavedCategories(Context context){
        // "[]" is returned when the file is missing or unreadable, so callers parse it to an empty
        // list instead of handling an error.
        String jsonText = "[]";
        // reading values from json
        int hotelID = PreferenceHandler.getInstance(context).getHotelID();
        try {
            File myFile = new File(context.getFilesDir().getPath() + "/" + "RoomCategories" + "_" + hotelID + ".json");
            FileInputStream stream = new FileInputStream(myFile);
            // The buffer is sized from available() and filled by one read call; the whole file is
            // taken to arrive in that single read.
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            jsonText = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            String value = e.getLocalizedMessage();
            Log.e("TAG", "Error in Reading: " + value);
        }
        return jsonText;
    }

    /**
     * Reads BookingList_<hotelID>.json, the file addBookingAndTravellersToJson writes; falls back
     * to "[]" on any IOException.
     */
    public static String getSavedRoomBookings(Context context){
        String jsonText = "[]";
        // reading values from json
        int hotelID = PreferenceHandler.getInstance(context).getHotelID();
        try {
            File myFile = new File(context.getFilesDir().getPath() + "/" + "BookingList" + "_" + hotelID + ".json");
            FileInputStream stream = new FileInputStream(myFile);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            jsonText = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            String value = e.getLocalizedMessage();
            Log.e("TAG", "Error in Reading: " + value);
        }
        return jsonText;
    }

    /**
     * Reads RatePlansList_<hotelID>.json with the same single-read, "[]"-fallback scheme. No
     * writer for this file appears here.
     */
    public static String getSavedRatePlans(Context context){
        String jsonText = "[]";
        // reading values from json
        int hotelID = PreferenceHandler.getInstance(context).getHotelID();
        try {
            File myFile = new File(context.getFilesDir().getPath() + "/" + "RatePlansList" + "_" + hotelID + ".json");
            FileInputStream stream = new FileInputStream(myFile);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            jsonText = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            String value = e.getLocalizedMessage();
            Log.e("TAG", "Error in Reading: " + value);
        }
        return jsonText;
    }

    /**
     * Reads RatesList_<hotelID>.json with the same single-read, "[]"-fallback scheme.
     */
    public static String getSavedRates(Context context){
        String jsonText = "[]";
        // reading values from json
        int hotelID = PreferenceHandler.getInstance(context).getHotelID();
        try {
            File myFile = new File(context.getFilesDir().getPath() + "/" + "RatesList" + "_" + hotelID + ".json");
            FileInputStream stream = new FileInputStream(myFile);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            jsonText = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            String value = e.getLocalizedMessage();
            Log.e("TAG", "Error in Reading: " + value);
        }
        return jsonText;
    }

    /**
     * Reads OTAList_<hotelID>.json; pair the result with parseCartJSONOTA.
     */
    public static String getSavedOTABookings(Context context){
        String jsonText = "[]";
        // reading values from json
        int hotelID = PreferenceHandler.getInstance(context).getHotelID();
        try {
            File myFile = new File(context.getFilesDir().getPath() + "/" + "OTAList" + "_" + hotelID + ".json");
            FileInputStream stream = new FileInputStream(myFile);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            jsonText = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            String value = e.getLocalizedMessage();
            Log.e("TAG", "Error in Reading: " + value);
        }
        return jsonText;
    }

    /**
     * Reads the same OTAList_<hotelID>.json file as getSavedOTABookings; only the parser chosen
     * afterwards differs, here parseCartJSONOTA2.
     */
    public static String getSavedOTABookings2(Context context){
        String jsonText = "[]";
        // reading values from json
        int hotelID = PreferenceHandler.getInstance(context).getHotelID();
        try {
            File myFile = new File(context.getFilesDir().getPath() + "/" + "OTAList" + "_" + hotelID + ".json");
            FileInputStream stream = new FileInputStream(myFile);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            jsonText = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            String value = e.getLocalizedMessage();
            Log.e("TAG", "Error in Reading: " + value);
        }
        return jsonText;
    }

    /**
     * Serializes the list as a JSON array and replaces the contents of BookingList_<hotelID>.json,
     * the file getSavedRoomBookings reads. A null list becomes a JSON null, and getAsJsonArray
     * then throws IllegalStateException, which the IOException handler does not catch.
     */
    public static void addBookingAndTravellersToJson(Context context,ArrayList<BookingAndTraveller> arrayList) {

        int hotelID = PreferenceHandler.getInstance(context).getHotelID();
        Gson gson = new GsonBuilder().create();
        JsonElement arr = gson.toJsonTree(arrayList).getAsJsonArray();

        try {
            // FileWriter truncates the existing file, so every call replaces the whole cache.
            // Android's default charset is UTF-8, which matches the decoding used when reading.
            FileWriter fileWriter = new FileWriter(context.getFilesDir().getPath() + "/" + "BookingList" + "_" + hotelID + ".json");
            fileWriter.write(arr.toString());
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            String value = e.getLocalizedMessage();
            Log.e("TAG", "Error in Writing: " + value);
        }

    }

    /**
     * Overwrites OTAList_<hotelID>.json with OTABookings elements. addOTABookingsToJson2 writes
     * the same path, so the file holds whichever list was saved last.
     */
    public static void addOTABookingsToJson(Context context,ArrayList<OTABookings> arrayList) {

        int hotelID = PreferenceHandler.getInstance(context).getHotelID();
        Gson gson = new GsonBuilder().create();
        JsonElement arr = gson.toJsonTree(arrayList).getAsJsonArray();

        try {
            FileWriter fileWriter = new FileWriter(context.getFilesDir().getPath() + "/" + "OTAList" + "_" + hotelID + ".json");
            fileWriter.write(arr.toString());
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            String value = e.getLocalizedMessage();
            Log.e("TAG", "Error in Writing: " + value);
        }

    }

    /**
     * Overwrites the shared OTAList_<hotelID>.json with OTABookingList elements; read it back with
     * getSavedOTABookings2 and parseCartJSONOTA2.
     */
    public static void addOTABookingsToJson2(Context context,ArrayList<OTABookingList> arrayList) {

        int hotelID = PreferenceHandler.getInstance(context).getHotelID();
        Gson gson = new GsonBuilder().create();
        JsonElement arr = gson.toJsonTree(arrayList).getAsJsonArray();

        try {
            FileWriter fileWriter = new FileWriter(context.getFilesDir().getPath() + "/" + "OTAList" + "_" + hotelID + ".json");
            fileWriter.write(arr.toString());
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            String value = e.getLocalizedMessage();
            Log.e("TAG", "Error in Writing: " + value);
        }

    }

    /**
     * Builds the styled center text of a chart: characters 0-16, 17-19 and the rest
     * each get their own size and color.
     */
    public static SpannableString generateCenterText(String text) {
        SpannableString spannable = new SpannableString(text);
        // Span ends are exclusive, so the ranges are [0,16), [17,19) and [20,length); the
        // characters at index 16 and 19 keep the default style. The text must have at least 20
        // characters, or the last pair of setSpan calls gets a start beyond the end and throws.
        spannable.setSpan(new RelativeSizeSpan(1.0f), 0, 16, 0);
        spannable.setSpan(new ForegroundColorSpan(ColorTemplate.VORDIPLOM_COLORS[0]), 0, 16, 0);
        spannable.setSpan(new RelativeSizeSpan(0.9f), 17, 19, 0);
        spannable.setSpan(new ForegroundColorSpan(Color.GRAY), 17, 19, 0);
        spannable.setSpan(new RelativeSizeSpan(1.0f), 20, spannable.length(), 0);
        spannable.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 20, spannable.length(), 0);
        return spannable;
    }

    /**
     * Counts whole days from check-in to check-out. Both strings must use the format chosen by the
     * check-in date: year-month-day if it contains "-", otherwise month/day/year. Any exception,
     * including a parse failure or a null date, is printed and 0 is returned.
     */
    public static long getDays(String checkInDate, String checkOutDate){
        long diff = 0;
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date d1,d2;
            if(checkInDate.contains("-")){
                d1 = sdf2.parse(checkInDate);
                d2 = sdf2.parse(checkOutDate);
            }else{
                d1 = sdf1.parse(checkInDate);
                d2 = sdf1.parse(checkOutDate);
            }

            // in milliseconds
            diff = d2.getTime() - d1.getTime();

            // The conversion truncates toward zero, so 172800000 ms gives 2 days and a span
            // shortened to 71 hours by a clock change in the default time zone gives 2 rather than
            // 3. A check-out earlier than the check-in gives a negative count.
            diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * Reformats a stored date for display as two-digit day, English short month name and
     * four-digit year, for example month/day/year input "07/04/..." becomes "04 Jul ...".
     */
    public static String getDisplayDateFormat(String currentDate){
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy",Locale.US);
        Date date;
        String output = null;
        try {
            // A date containing "-" is read as year-month-day, and anything else as
            // month/day/year. A null date throws NullPointerException, because only ParseException
            // is caught. An unparseable date returns null.
            if(currentDate.contains("-")){
                date = new SimpleDateFormat("yyyy-MM-dd",Locale.US).parse(currentDate);
                sdf1 = new SimpleDateFormat("dd MMM yyyy",Locale.US);
            }else{
                date = new SimpleDateFormat("MM/dd/yyyy",Locale.US).parse(currentDate);
                sdf1 = new SimpleDateFormat("dd MMM yyyy",Locale.US);
            }

            output = sdf1.format(date);
        }catch (ParseException e) {
            e.printStackTrace();
        }

        return output;
    }



    /**
     * Sets the ListView's height to the sum of every item's natural height plus all dividers, so
     * the list shows every row at once. Example: 3 items of 100 px with a 2 px divider give 300 +
     * 2 × 2 = 304 px. With no adapter nothing changes.
     */
    public static void setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Passing null as the convert view makes the adapter build a fresh view for each
                // position. measure(0, 0) measures with an UNSPECIFIED spec in both directions, so
                // each item reports its own preferred height.
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            // Setting the layout params alone does not re-measure the list; requestLayout makes
            // the new height take effect.
            listView.requestLayout();

        }
    }

    /**
     * Opens an email chooser with the file at path attached as a stream. A missing or unreadable
     * file returns silently without showing anything. Any exception is only printed, including the
     * one startActivity throws when a non-Activity context is used without FLAG_ACTIVITY_NEW_TASK.
     */
    public static void sendEmailattache(Context context, String path) {
        try {

            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/plain");

            final File file = new File(path);
            if (!file.exists() || !file.canRead()) {
               return;
            }
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N, a content URI is used. This authority must equal the one
                // declared for the app's FileProvider, or getUriForFile throws and the error is
                // only logged. Older versions share a plain file URI.
                uri = FileProvider.getUriForFile(context,
                        "app.zaltanix.com.hotelmanagement.fileprovider",
                        file);
            } else {
                uri = Uri.fromFile(file);
            }
            // When no URI is available a toast is shown, but the chooser still opens, without an
            // attachment.
            if (uri != null) {
                email.putExtra(Intent.EXTRA_STREAM, uri);
            }else{
                Toast.makeText(context,"File cannot access",Toast.LENGTH_SHORT).show();
            }
            context.startActivity(Intent.createChooser(email, "Pick an Email provider"));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Set excel sheet
     * @param bookingTravellerAndOTABookings
     * @param sheet
     */
    public static void setExcelSheet(Context context,ArrayList<BookingTravellerAndOTABooking> bookingTravellerAndOTABookings,WritableSheet sheet)  throws WriteException {

        // Writes one spreadsheet row per entry, row i+7 for list index i, so rows 0 to 6 stay free
        // for content written elsewhere. Rows of type "RoomBookings" take their fields from the
        // BookingAndTraveller, rows of type "OTA" from the OTABookings, and any other type still
        // gets a row of defaults. The "#.##" pattern with US symbols rounds to at most two
        // decimals with a dot and no grouping, so Double.parseDouble can read it back: 1234.567
        // becomes "1234.57" and then 1234.57.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

        // The three alignment formats are built once and shared by every cell of every row.
        WritableCellFormat centerFormat = new WritableCellFormat();
        centerFormat.setAlignment(Alignment.CENTRE);

        WritableCellFormat rightFormat = new WritableCellFormat();
        rightFormat.setAlignment(Alignment.RIGHT);

        WritableCellFormat columnFormat = new WritableCellFormat();
        columnFormat.setAlignment(Alignment.LEFT);
        // Read once before the loop; it decides below whether the OTA booking ID and commission
        // columns are written.
        String userName = PreferenceHandler.getInstance(context).getUserName();
        // Add values
        for (int i = 0; i < bookingTravellerAndOTABookings.size(); i++) {

            BookingTravellerAndOTABooking row = bookingTravellerAndOTABookings.get(i);

            // Defaults written when a row's type matches neither branch or a field is absent.
            // totalDays starts at 1, so a booking without both dates shows one day.
            String bookingId = "";
            String guestName = "";
            String otaBookingId = "";
            String checkInDate = "";
            String checkOutDate = "";
            String bookingDate = "";

            int pax = 0;
            int room = 0;

            String bookingSource = "";
            double basePrice = 0.0;
            double taxes = 0.0;
            double totalPrice = 0.0;
            double netProceeds = 0.0;
            String paymentStatus = "";
            double amountToCollect = 0.0;
            double OTACommission = 0.0;
            int totalDays = 1;
            StringBuilder planString = new StringBuilder();
            StringBuilder roomCatString = new StringBuilder();

            BookingAndTraveller bookingAndTraveller = row.getBookingAndTraveller();
            OTABookings otaBooking = row.getOtaBookings();
            String row_Type = row.getType();

            // The RoomBookings branch calls getBookingAndTraveller without a null check, so such a
            // row must carry a non-null BookingAndTraveller.
            if(row_Type != null && row_Type.equalsIgnoreCase("RoomBookings")){
                Bookings1 bookings1 = bookingAndTraveller.getRoomBooking();
                Traveller travellers = bookingAndTraveller.getTravellers();
                if(bookings1 != null){
                    bookingId = bookings1.getBookingId()+"";

                    if(bookings1.getOTABookingID() != null && !bookings1.getOTABookingID().isEmpty())
                    otaBookingId = bookings1.getOTABookingID();

                    if(bookings1.getCheckInDate() != null && !bookings1.getCheckInDate().isEmpty())
                        checkInDate = getDisplayDateFormat(bookings1.getCheckInDate());

                    if(bookings1.getCheckOutDate() != null && !bookings1.getCheckOutDate().isEmpty())
                        checkOutDate = getDisplayDateFormat(bookings1.getCheckOutDate());

                    if(bookings1.getBookingDate() != null && !bookings1.getBookingDate().isEmpty())
                        bookingDate = getDisplayDateFormat(bookings1.getBookingDate());

                    // Pax is adults plus children.
                    pax = (bookings1.getNoOfAdults() + bookings1.getNoOfChild());

                    if(bookings1.getRoomCategory() != null && !bookings1.getRoomCategory().isEmpty())
                    roomCatString.insert(0,bookings1.getRoomCategory()+",");

                    bookingSource = bookings1.getBookingSource();

                    // room stays 0 when the booking reports no rooms, and then the totalDays
                    // product below is also 0.
                    if(bookings1.getNoOfRooms() != 0)
                    room = bookings1.getNoOfRooms();

                    if(bookings1.getCheckInDate() != null && !bookings1.getCheckInDate().isEmpty() && bookings1.getCheckOutDate() != null && !bookings1.getCheckOutDate().isEmpty()){
                        long numOfDays = getDays(bookings1.getCheckInDate(),bookings1.getCheckOutDate());
                        // totalDays is nights times rooms, for example 3 nights × 2 rooms = 6. A
                        // parse failure inside getDays gives 0 nights, so the product is 0.
                        totalDays = ((int) numOfDays) * room;
                    }

                    basePrice = bookings1.getSellRate();
                    taxes = bookings1.getGstAmount();
                    totalPrice = bookings1.getTotalAmount();
                    // net proceeds = total price - Zaltanix commission - OTA commission
                    netProceeds = totalPrice - bookings1.getZaltanixCommision() - bookings1.getOTATotalCommissionAmount();
                    paymentStatus = "Pay@Hotel";
                    // Only a balance of exactly zero counts as prepaid; any other balance,
                    // negative included, stays Pay@Hotel.
                    if(bookings1.getBalanceAmount() == 0)
                        paymentStatus = "Prepaid";

                    OTACommission = bookings1.getOTATotalCommissionAmount();

                    // For OTA-sourced room bookings the amount to collect is total plus OTA
                    // service fees minus what the guest already paid at the OTA, for example 1000
                    // + 40 − 600 = 440. Other sources use the booking's balance.
                    if(bookings1.getBookingSourceType() != null && bookings1.getBookingSourceType().equalsIgnoreCase("OTA"))
                        amountToCollect = (bookings1.getTotalAmount() + bookings1.getOTAServiceFees() - bookings1.getCustomerPaymentAtOTA());
                    else
                        amountToCollect = bookings1.getBalanceAmount();

                    if(bookings1.getBookingPlan() != null && !bookings1.getBookingPlan().isEmpty())
                        planString.insert(0, bookings1.getBookingPlan()+",");

                }
                // Only the traveller's first name is exported.
                if(travellers != null)
                    guestName = travellers.getFirstName();
            }else if(row_Type != null && row_Type.equalsIgnoreCase("OTA")){

                // In this branch the numeric fields arrive as strings, and parseInt and
                // parseDouble throw on null or non-numeric text. Those runtime exceptions are not
                // caught and leave setExcelSheet before the row is written.
                if(otaBooking != null){

                    bookingId = otaBooking.getOTABookingDetailsId()+"";

                    if(otaBooking.getBookingNo() != null && !otaBooking.getBookingNo().isEmpty())
                         otaBookingId = otaBooking.getBookingNo();


                    if(otaBooking.getCheckInDate() != null && !otaBooking.getCheckInDate().isEmpty())
                        checkInDate = getDisplayDateFormat(otaBooking.getCheckInDate());

                    if(otaBooking.getCheckOutDate() != null && !otaBooking.getCheckOutDate().isEmpty())
                        checkOutDate = getDisplayDateFormat(otaBooking.getCheckOutDate());

                    if(otaBooking.getBookingDateTime() != null && !otaBooking.getBookingDateTime().isEmpty()) {
                        // Splitting on "T" keeps the date part of an ISO date-time, which contains
                        // "-" and so takes the year-month-day path in getDisplayDateFormat.
                        String [] bookingDateArr = otaBooking.getBookingDateTime().split("T");
                        bookingDate = getDisplayDateFormat(bookingDateArr[0]);
                    }

                    // Only the first listed guest's name is used.
                    if(otaBooking.getOTAGuestDetails() != null && otaBooking.getOTAGuestDetails().size() != 0){
                        List<OTAGuestDetails> otaGuestDetailsList = otaBooking.getOTAGuestDetails();
                        OTAGuestDetails otaGuestDetails = otaGuestDetailsList.get(0);
                        guestName = otaGuestDetails.getGuestName();
                    }

                    pax = Integer.parseInt(otaBooking.getTotalPax());

                    bookingSource = otaBooking.getOta();

                    // The category cache is re-read from disk for every OTA row and used below to
                    // turn room type IDs into category names. A missing file yields "[]" and so an
                    // empty list.
                    Type type = new TypeToken<List<RoomCategories>>(){}.getType();
                    String jsonText = getSavedCategories(context);

                    Gson gson = new Gson();

                    ArrayList<RoomCategories> arrayList = gson.fromJson(jsonText,type);

                    basePrice = Double.parseDouble(otaBooking.getTotalAmount());
                    taxes = Double.parseDouble(otaBooking.getTaxes());
                    // The OTA total includes taxes, so the base price is the total minus taxes:
                    // 1180 − 180 = 1000.
                    basePrice = basePrice - taxes;

                    totalDays = 1;
                    room = 0;
                    // room is the sum of rooms over all room types. Plan names are prepended, so
                    // types A then B give "B,A,". For each type only the first category whose ID
                    // matches is added, and a type with no match adds nothing.
                    if(otaBooking.getOtaRoomType() != null && otaBooking.getOtaRoomType().size() != 0){
                        List<OTARoomType> otaRoomTypes = otaBooking.getOtaRoomType();
                        for(OTARoomType otaRoomType : otaRoomTypes ){
                            room += Integer.parseInt(otaRoomType.getNoOfRooms());
                            planString.insert(0, otaRoomType.getRatePlanName()+",");

                            if(arrayList != null && arrayList.size() != 0){
                                for(RoomCategories data : arrayList){
                                    if(data.getRoomCategoryId() == Integer.parseInt(otaRoomType.getId())){
                                        roomCatString.insert(0,data.getCategoryName()+",");
                                        break;
                                    }
                                }
                            }else{
                                // With no cached categories a bare comma goes into both columns,
                                // so a single plan P ends up as ",P,".
                                roomCatString.insert(0,",");
                                planString.insert(0,",");
                            }
                        }
                    }else
                        room = 1;

                    if(otaBooking.getCheckInDate() != null && !otaBooking.getCheckInDate().isEmpty() && otaBooking.getCheckOutDate() != null && !otaBooking.getCheckOutDate().isEmpty()){
                        long numOfDays = getDays(otaBooking.getCheckInDate(),otaBooking.getCheckOutDate());
                        // As in the room-booking branch, totalDays is nights times the summed room
                        // count.
                        totalDays = ((int) numOfDays) * room;
                    }else
                        totalDays = 1;

                    totalPrice = Double.parseDouble(otaBooking.getTotalAmount());
                    OTACommission = otaBooking.getOTACommissionAmount();

                    // Unlike the room-booking branch, net proceeds are taken directly from the
                    // OTA's net amount instead of being computed.
                    netProceeds = otaBooking.getNetAmount();
                    paymentStatus = "";

                    // "true" maps to Prepaid and "false" to Pay@Hotel, ignoring case. Any other
                    // non-empty text maps to Part Payment, and a missing value leaves the status
                    // blank.
                    if(otaBooking.getPaid() != null && !otaBooking.getPaid().isEmpty()){
                        if(otaBooking.getPaid().equalsIgnoreCase("true"))
                            paymentStatus = "Prepaid";
                        else if(otaBooking.getPaid().equalsIgnoreCase("false"))
                            paymentStatus = "Pay@Hotel";
                        else
                            paymentStatus = "Part Payment";
                    }

                    // A non-zero amount to be collected is used as given. A zero or missing amount
                    // falls back to the full total only when paid is present and is not "true";
                    // otherwise it stays 0.
                    if(otaBooking.getAmountToBeCollected() != null && !otaBooking.getAmountToBeCollected().isEmpty()){
                        double value = Double.parseDouble(otaBooking.getAmountToBeCollected());
                        if(value != 0.0){
                            amountToCollect = value;
                        }else{
                            if(otaBooking.getPaid() != null && !otaBooking.getPaid().isEmpty()){
                                if(!otaBooking.getPaid().equalsIgnoreCase("true")){
                                    amountToCollect = totalPrice;
                                }
                            }
                        }
                    }else{
                        if(otaBooking.getPaid() != null && !otaBooking.getPaid().isEmpty()){
                            if(!otaBooking.getPaid().equalsIgnoreCase("true")){
                                amountToCollect = totalPrice;
                            }
                        }
                    }

                }
            }

                // Serial numbers start at 1 while sheet rows start at 7, so entry 0 is row 7 with
                // S.No 1.
                Label label0 = new Label(0, i+7 , (i+1)+"",centerFormat);sheet.addCell(label0);  //s.no
                Label label1 = new Label(1, i+7 , bookingId,centerFormat);sheet.addCell(label1);  //book ID
                Label label2 = new Label(2, i+7 , guestName,columnFormat);sheet.addCell(label2);  //guest name
                Label label3 = new Label(3, i+7 , checkInDate,centerFormat);sheet.addCell(label3);  //check in
                Label label4 = new Label(4, i+7 , checkOutDate,centerFormat);sheet.addCell(label4);  //check out
                Label label5 = new Label(5, i+7 , bookingDate,centerFormat);sheet.addCell(label5);   //booking date
                Number label6 = new Number(6, i+7 , pax,centerFormat);sheet.addCell(label6);     //Pax
                Label label7 = new Label(7, i+7 , bookingSource,centerFormat);sheet.addCell(label7);   //Booking source
                Label label8 = new Label(8, i+7 , roomCatString.toString(),columnFormat);sheet.addCell(label8);   //Room category
                Number label9 = new Number(9, i+7, room,centerFormat);sheet.addCell(label9);   //NO of rooms
                Number label10 = new Number(10, i+7, totalDays,centerFormat);sheet.addCell(label10);   //TotalDays
                // Each money value is rounded through df before it becomes a numeric cell; base
                // price 999.999 is stored as 1000.
                Number labelNumber11 = new Number(11, i+7, Double.parseDouble(df.format(basePrice)),rightFormat);sheet.addCell(labelNumber11);   //BasePrice
                Number labelNumber12 = new Number(12, i+7, Double.parseDouble(df.format(taxes)),rightFormat);sheet.addCell(labelNumber12);   //taxes
                Number labelNumber13 = new Number(13, i+7, Double.parseDouble(df.format(totalPrice)),rightFormat);sheet.addCell(labelNumber13);   //total price
                Number labelNumber14 = new Number(14, i+7, Double.parseDouble(df.format(netProceeds)),rightFormat);sheet.addCell(labelNumber14);   //NetProceeds
                Label label15 = new Label(15, i+7, paymentStatus,centerFormat);sheet.addCell(label15);   //payment status
                Number label16 = new Number(16, i+7, Double.parseDouble(df.format(amountToCollect)),rightFormat);sheet.addCell(label16);   //amount to collect
                // The OTA booking ID and OTA commission columns are written only for this exact
                // user name; for every other user, columns 17 and 18 stay empty while column 19 is
                // still filled.
                if(userName != null && !userName.isEmpty() && userName.equals("zaltanixMasterTest")) {
                    Label label17 = new Label(17, i + 7, otaBookingId,centerFormat);
                    sheet.addCell(label17);   //OTA Book Id
                    Number label18 = new Number(18, i + 7, Double.parseDouble(df.format(OTACommission)),rightFormat);
                    sheet.addCell(label18);   //OTA Commission
                }
                // Plan names go in column 19, after the two columns that are written only for that
                // user.
                Label label19 = new Label(19, i+7, planString.toString(),columnFormat);sheet.addCell(label19);   //booking plan



        }

    }
}
