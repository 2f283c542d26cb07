/*
 * Wraps only the ProfileList key of a profile response, so Gson drops every other key; the list is
 * null when the key is missing.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A profile as the profile list returns it, with the profile's documents.
 */
public class Profile implements Serializable {
    @SerializedName("ProfileList")
    private ArrayList<Documents> ProfileList;

    public ArrayList<Documents> getProfileList() {
        return ProfileList;
    }
}
