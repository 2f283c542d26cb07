/*
 * Describes one rate update for a room type and rate plan over a date range, with a currency and
 * nested per-occupancy amounts. CMRatesAP.updatePrices posts a list of these, and the public
 * fields are mirrored by plain accessors.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomRates;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestRoomRates implements Serializable {
    @SerializedName("roomTypeId")
    public String roomTypeId;
    @SerializedName("ratePlanId")
    public String ratePlanId;
    @SerializedName("fromDate")
    public String fromDate;
    @SerializedName("toDate")
    public String toDate;
    @SerializedName("currency")
    public String currency;
    /**
     * The JSON key and the field are both roomRate, while the accessors are named getRoomRates and
     * setRoomRates. Gson works from the field, so renaming the accessors does not change the
     * payload.
     */
    @SerializedName("roomRate")
    public RoomRates roomRate;

    public String getCurrency() {
        return currency;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public RoomRates getRoomRates() {
        return roomRate;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public String getToDate() {
        return toDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public void setRoomRates(RoomRates roomRate) {
        this.roomRate = roomRate;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
