/*
 * Per-occupancy price amounts for one price entry. Each field maps to a JSON key that the other
 * side expects exactly, including spaces and parentheses.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Price implements Serializable {



    /**
     * All amounts are whole numbers, and a key missing from a response leaves its field at 0.
     */
    @SerializedName("Single")
    public int Single;

    @SerializedName("Double")
    public int Double;

    @SerializedName("Triple")
    public int Triple;

    @SerializedName("Extra Child")
    public int ExtraChild;

    /**
     * This field has no getter or setter, so it is read and written only through the public field
     * or by Gson.
     */
    @SerializedName("Extra Child (5-18) yrs")
    public int ExtraCA;

    @SerializedName("Extra Infant")
    public int ExtraInfant;

    @SerializedName("Extra Bed")
    public int ExtraBed;

    @SerializedName("Extra Adult")
    public int ExtraAdult;


    public int getSingle() {
        return Single;
    }

    public int getDouble() {
        return Double;
    }

    public int getTriple() {
        return Triple;
    }

    public int getExtraChild() {
        return ExtraChild;
    }

    public int getExtraBed() {
        return ExtraBed;
    }

    public int getExtraAdult() {
        return ExtraAdult;
    }

    public void setSingle(int single) {
        Single = single;
    }

    public void setDouble(int aDouble) {
        Double = aDouble;
    }

    public void setTriple(int triple) {
        Triple = triple;
    }

    public void setExtraChild(int extraChild) {
        ExtraChild = extraChild;
    }

    public void setExtraBed(int extraBed) {
        ExtraBed = extraBed;
    }

    public void setExtraAdult(int extraAdult) {
        ExtraAdult = extraAdult;
    }
}
