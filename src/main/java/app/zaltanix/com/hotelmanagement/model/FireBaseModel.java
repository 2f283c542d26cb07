/*
 * Outgoing notification request assembled through setters and serialized by Gson; only the
 * message, title and profile id can be read back. The three recipient ids are primitives, so any
 * the caller leaves unset still go out as 0 rather than being omitted, whereas unset strings are
 * dropped under Gson's default settings.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A push notification for the hotel API to send to the devices of a guest (TravellerId), a travel
 * agent (TravellerAgentProfileId) or a profile (ProfileId), through the Firebase sender and server
 * keys given.
 */
public class FireBaseModel implements Serializable {
    @SerializedName("Message")
    private String Message;

    @SerializedName("ProfileId")
    private int ProfileId;

    /**
     * SenderId and ServerId have setters but no getters, so they exist only to be carried in the
     * JSON body.
     */
    @SerializedName("SenderId")
    private String SenderId;

    @SerializedName("ServerId")
    private String ServerId;

    @SerializedName("Title")
    private String Title;

    @SerializedName("TravellerAgentProfileId")
    private int TravellerAgentProfileId;

    @SerializedName("TravellerId")
    private int TravellerId;

    public String getMessage() {
        return Message;
    }

    public int getProfileId() {
        return ProfileId;
    }

    public String getTitle() {
        return Title;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setProfileId(int profileId) {
        ProfileId = profileId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public void setServerId(String serverId) {
        ServerId = serverId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTravellerAgentProfileId(int travellerAgentProfileId) {
        TravellerAgentProfileId = travellerAgentProfileId;
    }

    public void setTravellerId(int travellerId) {
        TravellerId = travellerId;
    }
}
