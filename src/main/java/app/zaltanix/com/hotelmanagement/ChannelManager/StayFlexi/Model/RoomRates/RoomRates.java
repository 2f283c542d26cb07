/*
 * Holds room prices by occupancy, keyed in JSON as "1", "2" and "c". It is nested in
 * RequestRoomRates and is also the reply type of CMRatesAP.getPrices.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomRates;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomRates implements Serializable {
    /**
     * Amounts are whole ints, and a key missing from the JSON leaves its field at 0.
     */
    @SerializedName("1")
    public int singleOccupancy;

    @SerializedName("2")
    public int doubleOccupancy;

    @SerializedName("c")
    public int child;

    public int getChild() {
        return child;
    }

    public int getDoubleOccupancy() {
        return doubleOccupancy;
    }

    public int getSingleOccupancy() {
        return singleOccupancy;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public void setDoubleOccupancy(int doubleOccupancy) {
        this.doubleOccupancy = doubleOccupancy;
    }

    public void setSingleOccupancy(int singleOccupancy) {
        this.singleOccupancy = singleOccupancy;
    }
}
