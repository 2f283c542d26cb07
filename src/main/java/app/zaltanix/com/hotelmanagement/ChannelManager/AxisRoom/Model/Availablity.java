/*
 * Gson-mapped pair of a date string and a count of free units, used both in outgoing room lists
 * and in availability responses.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Availablity implements Serializable {

    @SerializedName("date")
    public String date;
    @SerializedName("free")
    public int free;

     public int getFree() {
        return free;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFree(int free) {
        this.free = free;
    }

}
