/*
 * Holds a rate and a tax amount as strings read by Gson from the rate and tax keys; callers parse
 * them before doing sums, and a missing key leaves null.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.BookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RateAndTax implements Serializable{
    @SerializedName("rate")
    private String rate;

    @SerializedName("tax")
    private String tax;

    public String getRate ()
    {
        return rate;
    }

    public String getTax ()
    {
        return tax;
    }

    public void setRate (String rate)
    {
        this.rate = rate;
    }

    public void setTax (String tax)
    {
        this.tax = tax;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [rate = "+rate+", tax = "+tax+"]";
    }
}
