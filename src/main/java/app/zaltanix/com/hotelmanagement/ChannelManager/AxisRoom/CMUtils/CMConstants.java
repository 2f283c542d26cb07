/*
 * Shared constants for the channel-manager code; only the base URL can be changed from outside.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.CMUtils;

public class CMConstants {

    public static final String TEST_ACCESS_KEY="YOUR_ACCESS_KEY";
    public static final String TEST_CHANNEL_ID="YOUR_CHANNEL_ID";
    /**
     * Read once when the class is initialized, from the "axisroom.api.url" system property if it
     * is set, otherwise from the built-in default, so later changes to the property have no
     * effect.
     */
    public static final String BASE_URL=System.getProperty("axisroom.api.url", "https://api.axisrooms.com/api/");
    public static final String DAY_INVENTORY="daywiseInventory";
}
