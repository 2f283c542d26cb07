/*
 * Holds the query values for fetching hotel rates: a hotel id, a room category id and a from and
 * to date. Gson reads and writes each field under the JSON key named in its SerializedName
 * annotation, not under the Java field name.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotelRatesGet implements Serializable {

    /**
     * Both dates are plain strings, so this class checks neither their format nor that FromDate
     * comes before ToDate.
     */
    @SerializedName("FromDate")
    private String FromDate;
    @SerializedName("HotelId")
    private int HotelId;
    @SerializedName("RoomCategoryId")
    private int RoomCategoryId;
    @SerializedName("ToDate")
    private String ToDate;

    public String getFromDate() {
        return FromDate;
    }

    public int getHotelId() {
        return HotelId;
    }

    public int getRoomCategoryId() {
        return RoomCategoryId;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setRoomCategoryId(int roomCategoryId) {
        RoomCategoryId = roomCategoryId;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }
}
