/*
 * Holds an overall rate and tax as two strings read by Gson; FinalRateAndTax keeps one beside its
 * per-day list, and callers must parse the text before any arithmetic.
 */
package app.zaltanix.com.hotelmanagement.model.OTABookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RateAndTax implements Serializable
{
    @SerializedName("rate")
    private String rate;

    @SerializedName("tax")
    private String tax;

    public String getRate() {
        return rate;
    }

    public String getTax() {
        return tax;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [rate = "+rate+", tax = "+tax+"]";
    }
}
