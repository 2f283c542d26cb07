/*
 * Carries one hotel between the server and the screens. Gson fills all fields from the Hotels
 * replies, and the getters expose them for display and gating. The setters let the hotel form
 * write the editable details back before the object is sent, and the static comparator orders
 * lists for display. Approved, ChannelManagerEnable, VccCurrencyAccepted, Logo and AccountsInfo
 * have getters but no setters, so they reach the app only from the server; ProfileId has a setter
 * but no getter.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * A hotel record read and written by Gson (the Hotels routes). The fields are private, so all
 * access goes through the accessors. Approved and ChannelManagerEnable gate menus and screens;
 * VccCurrencyAccepted is what the hotel list stores as the sign-up date.
 */
public class HotelDetails implements Serializable {
    /**
     * Sorts hotels by display name, ignoring case; a missing name sorts first.
     */
    public static Comparator<HotelDetails> hotelsComparator = (o1, o2) -> {
        // A null name is swapped for the empty string so compareToIgnoreCase never runs on null.
        // Since the empty string precedes any other text, nameless hotels come first: null, "Beta"
        // and "alpha" sort as null, "alpha", "Beta".
        String name1 = o1.getHotelDisplayName() == null ? "" : o1.getHotelDisplayName();
        String name2 = o2.getHotelDisplayName() == null ? "" : o2.getHotelDisplayName();
        // Case is ignored, so "hotel a" and "HOTEL A" compare as equal and keep their input order
        // under a stable sort such as Collections.sort.
        return name1.compareToIgnoreCase(name2);
    };

    /**
     * No setter, so an instance built in the app keeps 0 here, and only Gson can fill a real id.
     */
    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("HotelName")
    private String HotelName;

    @SerializedName("HotelDisplayName")
    private String HotelDisplayName;

    @SerializedName("HotelStreetAddress")
    private String HotelStreetAddress;

    /**
     * The key keeps the spelling "Localty".
     */
    @SerializedName("Localty")
    private String Localty;

    @SerializedName("City")
    private String City;

    @SerializedName("State")
    private String State;

    @SerializedName("Pincode")
    private String Pincode;

    /**
     * Check-in and check-out times are stored as text in whatever format is given; nothing here
     * parses them or compares the two.
     */
    @SerializedName("StandardCheckInTime")
    private String StandardCheckInTime;

    @SerializedName("StandardCheckOutTime")
    private String StandardCheckOutTime;

    /**
     * A number held as text; callers parse it with Integer.parseInt.
     */
    @SerializedName("NoOfRoomsInHotel")
    private String NoOfRoomsInHotel;

    @SerializedName("Logo")
    private String Logo;

    /**
     * Primitive boolean with no setter, so a reply that omits the key reads as false and the hotel
     * is treated as unapproved.
     */
    @SerializedName("Approved")
    private boolean Approved;

    /**
     * Like Approved, a missing key means false, so whatever this flag gates stays off.
     */
    @SerializedName("ChannelManagerEnable")
    private boolean ChannelManagerEnable;

    /**
     * Read by the hotel list as the sign-up date.
     */
    @SerializedName("VccCurrencyAccepted")
    private String VccCurrencyAccepted;

    /**
     * The owner profile; the hotel list loads a profile's own hotels by it.
     */
    @SerializedName("ProfileId")
    private int ProfileId;

    /**
     * The hotel chain (Chains), 0 when the hotel belongs to none.
     */
    @SerializedName("ChainId")
    private int ChainId;

    /**
     * The hotel's bank accounts; the bank details screen shows the first one.
     */
    @SerializedName("AccountsInfo")
    private ArrayList<BankDetails> AccountsInfo;

    /**
     * Returns the stored list itself, so changes made by the caller alter this hotel; null when
     * the reply had no AccountsInfo.
     */
    public ArrayList<BankDetails> getAccountsInfo() {
        return AccountsInfo;
    }

    public boolean getApproved() {
        return Approved;
    }

    public String getCity() {
        return City;
    }

    public String getHotelDisplayName() {
        return HotelDisplayName;
    }

    public int getHotelId() {
        return HotelId;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelStreetAddress() {
        return HotelStreetAddress;
    }

    public String getLocalty() {
        return Localty;
    }

    public String getLogo() {
        return Logo;
    }

    public String getNoOfRoomsInHotel() {
        return NoOfRoomsInHotel;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getStandardCheckInTime() {
        return StandardCheckInTime;
    }

    public String getStandardCheckOutTime() {
        return StandardCheckOutTime;
    }

    public String getState() {
        return State;
    }

    public String getVccCurrencyAccepted() {
        return VccCurrencyAccepted;
    }

    public boolean isChannelManagerEnable() {
        return ChannelManagerEnable;
    }

    public int getChainId() {
        return ChainId;
    }

    public void setChainId(int chainId) {
        ChainId = chainId;
    }

    public void setProfileId(int profileId) {
        ProfileId = profileId;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public void setHotelDisplayName(String hotelDisplayName) {
        HotelDisplayName = hotelDisplayName;
    }

    public void setHotelStreetAddress(String hotelStreetAddress) {
        HotelStreetAddress = hotelStreetAddress;
    }

    public void setLocalty(String localty) {
        Localty = localty;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setState(String state) {
        State = state;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public void setStandardCheckInTime(String standardCheckInTime) {
        StandardCheckInTime = standardCheckInTime;
    }

    public void setStandardCheckOutTime(String standardCheckOutTime) {
        StandardCheckOutTime = standardCheckOutTime;
    }

    public void setNoOfRoomsInHotel(String noOfRoomsInHotel) {
        NoOfRoomsInHotel = noOfRoomsInHotel;
    }
}
