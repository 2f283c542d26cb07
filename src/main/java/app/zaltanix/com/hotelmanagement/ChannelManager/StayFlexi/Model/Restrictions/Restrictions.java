/*
 * Wraps a restriction response: Gson fills the restrictionMessage array with one
 * RestrictionMessage per JSON element, next to a message text and a status held as a String.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.Restrictions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Restrictions implements Serializable{

    @SerializedName("restrictionMessage")
    private RestrictionMessage[] restrictionMessage;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getMessage()
    {
        return message;
    }

    public RestrictionMessage[] getRestrictionMessage()
    {
        return restrictionMessage;
    }

    public String getStatus()
    {
        return status;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setRestrictionMessage(RestrictionMessage[] restrictionMessage)
    {
        this.restrictionMessage = restrictionMessage;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    @Override
    public String toString()
    {
        // Concatenating the array prints its default Object form, a type tag and hash code, not
        // the entries; each entry's own toString gives its field values.
        return "ClassPojo [restrictionMessage = " + restrictionMessage + ", message = " + message + ", status = " + status + "]";
    }

}
