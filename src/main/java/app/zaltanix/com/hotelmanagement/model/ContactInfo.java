/*
 * Holds one contact's details for the JSON exchange. Gson fills or reads the private fields by
 * their SerializedName keys, while app code builds an instance through the nine-argument
 * constructor and reads it back through the getters. After construction, DetailedContactId is the
 * only field that can be changed.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A named contact person of the hotel (DetailedContacts). Category holds the chosen contact
 * categories joined by commas; the numbers are kept as country code and number joined by "-".
 */
public class ContactInfo implements Serializable {
    @SerializedName("Title")
    private String Title;

    @SerializedName("Name")
    private String Name;

    @SerializedName("Email")
    private String Email;

    @SerializedName("MobileNumber")
    private String MobileNumber;

    @SerializedName("LandlineNumber")
    private String LandlineNumber;

    @SerializedName("Designation")
    private String Designation;

    @SerializedName("Category")
    private String Category;

    /**
     * Primitive, so a JSON object without this key leaves 0 here rather than null.
     */
    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("DetailedContactId")
    private int DetailedContactId;

    /**
     * Left empty so Gson can create instances before setting fields; every String then starts null
     * and both ids start at 0 until a key supplies them.
     */
    public ContactInfo() {
    }

    /**
     * Copies each argument into the field of the same position with no checks, so a null string
     * stays null, and Gson's default settings leave that key out of the JSON.
     */
    public ContactInfo(String title, String name, String email, String mobileNumber,
            String landlineNumber, String designation, String category, int hotelId,
            int detailedContactId) {
        Title = title;
        Name = name;
        Email = email;
        MobileNumber = mobileNumber;
        LandlineNumber = landlineNumber;
        Designation = designation;
        Category = category;
        HotelId = hotelId;
        DetailedContactId = detailedContactId;
    }

    public String getCategory() {
        return Category;
    }

    public String getDesignation() {
        return Designation;
    }

    public int getDetailedContactId() {
        return DetailedContactId;
    }

    public String getEmail() {
        return Email;
    }

    public int getHotelId() {
        return HotelId;
    }

    public String getLandlineNumber() {
        return LandlineNumber;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getName() {
        return Name;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * The only setter: every other field is fixed by the constructor or by Gson, so this id alone
     * can be changed on an existing instance.
     */
    public void setDetailedContactId(int detailedContactId) {
        DetailedContactId = detailedContactId;
    }
}
