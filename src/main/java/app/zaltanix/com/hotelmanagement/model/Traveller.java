/*
 * Represents a guest as exchanged with the server through Gson, with each field bound to the JSON
 * key in its annotation. Setters let screens build or edit a guest before sending it. Getters
 * exist for the fields that are shown, and some sent fields have only setters. The selected flag
 * is local state toggled by pickers and read back with isSelected.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A guest (Travellers). selected is only screen state for the guest pickers.
 */
public class Traveller implements Serializable {
    @SerializedName("Address")
    private String Address;

    /**
     * Date of birth is kept as the server's string, with no parsing or format rule applied here.
     */
    @SerializedName("Dob")
    private String Dob;

    @SerializedName("Email")
    private String Email;

    @SerializedName("FirstName")
    private String FirstName;

    @SerializedName("Gender")
    private String Gender;

    /**
     * HotelId, PlaceName and UserRoleId have setters but no getters, so the app can set them for
     * sending but never reads them back through this class.
     */
    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("LastName")
    private String LastName;

    @SerializedName("MiddleName")
    private String MiddleName;

    @SerializedName("PhoneNumber")
    private String PhoneNumber;

    @SerializedName("PinCode")
    private String PinCode;

    @SerializedName("PlaceName")
    private String PlaceName;

    /**
     * The guest's id, which TravellerDocuments.TravellerId refers to; it stays 0 until set or read
     * from JSON.
     */
    @SerializedName("TravellerId")
    private int TravellerId;

    @SerializedName("UserRoleId")
    private int UserRoleId;

    /**
     * Carries no annotation and is not transient, so Gson still reads and writes it under the key
     * "selected"; it defaults to false.
     */
    private boolean selected;

    public String getAddress() {
        return Address;
    }

    public String getDob() {
        return Dob;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getGender() {
        return Gender;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPinCode() {
        return PinCode;
    }

    public int getTravellerId() {
        return TravellerId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setDob(String dob) {
        Dob = dob;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTravellerId(int travellerId) {
        TravellerId = travellerId;
    }

    public void setUserRoleId(int userRoleId) {
        UserRoleId = userRoleId;
    }
}
