/*
 * Maps the hotel's contact record to and from the API with Gson. The no-argument constructor
 * serves Gson, and the full constructor lets a screen build a record to send. There are no
 * setters, so a record's values are fixed once it is built.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The hotel's front-desk contact numbers, e-mail and website (Contacts).
 */
public class ContactDetails implements Serializable {
    @SerializedName("ContactId")
    private int ContactId;

    @SerializedName("HotelPhone")
    private String HotelPhone;

    @SerializedName("HotelMobile")
    private String HotelMobile;

    @SerializedName("HotelEmail")
    private String HotelEmail;

    /**
     * The phone, e-mail and website lists each arrive as a single String, and splitting them into
     * entries is left to the caller.
     */
    @SerializedName("PhoneList")
    private String PhoneList;

    @SerializedName("EmailList")
    private String EmailList;

    @SerializedName("WebsiteList")
    private String WebsiteList;

    /**
     * HotelId and Hotels have no getters: they are only written, by the full constructor or by
     * Gson, and they go out with the record.
     */
    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("Hotels")
    private HotelDetails Hotels;

    public ContactDetails() {
    }

    public ContactDetails(int contactId, String hotelPhone, String hotelMobile, String hotelEmail,
            String phoneList, String emailList, String websiteList, int hotelId,
            HotelDetails hotels) {
        ContactId = contactId;
        HotelPhone = hotelPhone;
        HotelMobile = hotelMobile;
        HotelEmail = hotelEmail;
        PhoneList = phoneList;
        EmailList = emailList;
        WebsiteList = websiteList;
        HotelId = hotelId;
        Hotels = hotels;
    }

    public int getContactId() {
        return ContactId;
    }

    public String getEmailList() {
        return EmailList;
    }

    public String getHotelEmail() {
        return HotelEmail;
    }

    public String getHotelMobile() {
        return HotelMobile;
    }

    public String getHotelPhone() {
        return HotelPhone;
    }

    public String getPhoneList() {
        return PhoneList;
    }

    public String getWebsiteList() {
        return WebsiteList;
    }
}
