/*
 * Holds a hotel's profile as Gson decodes it from a JSON payload, with each field bound to its
 * JSON key through @SerializedName, so the Java names can change without breaking decoding but the
 * annotation strings cannot. The roomTypeList and ratePlanList fields pull in RoomTypeList and
 * RatePlanList, and through the latter RoomType, so one parse fills the whole tree. Every field is
 * public and also has a plain getter and setter. The class and its nested types implement
 * Serializable, so a decoded instance can be passed on through Java serialization.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.HotelDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

class HotelDetails implements Serializable {

    @SerializedName("hotelId")
    public String hotelId;

    @SerializedName("hotelName")
    public String hotelName;

    @SerializedName("address")
    public String address;

    @SerializedName("description")
    public String description;

    @SerializedName("termsAndConditions")
    public String termsAndConditions;

    @SerializedName("city")
    public String city;

    @SerializedName("country")
    public String country;

    @SerializedName("state")
    public String state;

    @SerializedName("zipcode")
    public String zipcode;

    @SerializedName("timezone")
    public String timezone;

    @SerializedName("amenities")
    public List<String> amenities;

    @SerializedName("hotelImages")
    public List<String> hotelImages;

    /**
     * Room types offered by the hotel, without prices; the priced per-plan view sits under each
     * rate plan in ratePlanList. A key missing from the JSON leaves this list and the other lists
     * null rather than empty, so callers must check before iterating.
     */
    @SerializedName("roomTypeList")
    public List<RoomTypeList> roomTypeList;

    @SerializedName("ratePlanList")
    public List<RatePlanList> ratePlanList;

    @SerializedName("message")
    public String message;

    /**
     * Primitive, so when the key is absent Gson leaves it at its default false, which cannot be
     * told apart from an explicit false in the payload.
     */
    @SerializedName("status")
    public boolean status;

    public String getAddress() {
        return address;
    }

    public List<String> getAmenities() {
        return amenities;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getHotelId() {
        return hotelId;
    }

    public List<String> getHotelImages() {
        return hotelImages;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getMessage() {
        return message;
    }

    public List<RatePlanList> getRatePlanList() {
        return ratePlanList;
    }

    public List<RoomTypeList> getRoomTypeList() {
        return roomTypeList;
    }

    public String getState() {
        return state;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getZipcode() {
        return zipcode;
    }

    /**
     * The getter uses the is-prefix, so bean-style tools see the property as status.
     */
    public boolean isStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmenities(List<String> amenities) {
        this.amenities = amenities;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelImages(List<String> hotelImages) {
        this.hotelImages = hotelImages;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRatePlanList(List<RatePlanList> ratePlanList) {
        this.ratePlanList = ratePlanList;
    }

    public void setRoomTypeList(List<RoomTypeList> roomTypeList) {
        this.roomTypeList = roomTypeList;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
