package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Fixed endpoint, ids and date format for the channel-manager client, and the conversion to that
 * format.
 */
public class CMConstants {


    /**
     * Keep the trailing slash. Retrofit rejects base URLs that do not end in '/', and relative
     * paths are appended after it.
     */
    public static final String BASE_URL = System.getProperty("stayflexi.api.url", "https://sfconnect.net/apiv1/cmservice/");

    /**
     * Day-month-year, e.g. 05-03-2021. Locale.US keeps the digits fixed whatever the device locale
     * is.
     */
    public static SimpleDateFormat date_month_year = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /**
     * A yyyy-MM-dd date written as date_month_year writes it: 2021-03-05 gives 05-03-2021.
     */
    public static String dateMonthYear(String yearMonthDate) {
        return yearMonthDate.replaceAll("(\\d{4})-(\\d{2})-(\\d{2})", "$3-$2-$1");
    }

    public static final String DAY_INVENTORY = "daywiseInventory";

    public static final String TEST_CHANNEL_ID = "179";
    public static final String TEST_ACCESS_KEY = "YOUR_ACCESS_KEY";


    public static final int ROOM_TYPE_ID = 12353;
    public static final int RATE_PLAN_ID = 12513;


    public static final Integer HOTEL_ID = 21990;

    public static final Integer PMS_ID = 20008;

    public static final Integer GATEWAY_SUITES_HOTEL_ID = 21989;

}
