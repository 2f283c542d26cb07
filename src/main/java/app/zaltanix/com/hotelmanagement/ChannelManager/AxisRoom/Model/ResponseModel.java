package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the AxisRoom price and range inventory updates (bulkPriceUpdate, inventory): status
 * "Success" or "Error", with a message.
 */
public class ResponseModel implements Serializable {
    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
