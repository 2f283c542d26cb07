/*
 * Round-trips the hotel's GST record. Gson fills every field from the reply, and the setters let a
 * form write each one back before the object is sent. HotelId is the one field with a setter and
 * no getter.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The hotel's GST registration (GSTDetails) printed on invoices, and whether extra-guest charges
 * count towards the declared rate.
 */
public class GSTDetails implements Serializable {
    @SerializedName("Address")
    private String Address;

    /**
     * Kept exactly as given; nothing here checks the GST number's length or format.
     */
    @SerializedName("GSTNumber")
    private String GSTNumber;

    @SerializedName("HotelId")
    private int HotelId;

    /**
     * Primitive boolean, so a reply without this key reads as false, and a request always carries
     * the flag even when it was never set.
     */
    @SerializedName("IsExtraGuestChargesToDeclaredRates")
    private boolean IsExtraGuestChargesToDeclaredRates;

    @SerializedName("Name")
    private String Name;

    /**
     * Text rather than a number, so leading zeros survive; nothing here checks its length or
     * digits.
     */
    @SerializedName("PinCode")
    private String PinCode;

    @SerializedName("State")
    private String State;

    public String getAddress() {
        return Address;
    }

    public String getGSTNumber() {
        return GSTNumber;
    }

    public boolean getIsExtraGuestChargesToDeclaredRates() {
        return IsExtraGuestChargesToDeclaredRates;
    }

    public String getName() {
        return Name;
    }

    public String getPinCode() {
        return PinCode;
    }

    public String getState() {
        return State;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setGSTNumber(String gSTNumber) {
        GSTNumber = gSTNumber;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setIsExtraGuestChargesToDeclaredRates(boolean isExtraGuestChargesToDeclaredRates) {
        IsExtraGuestChargesToDeclaredRates = isExtraGuestChargesToDeclaredRates;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public void setState(String state) {
        State = state;
    }
}
