/*
 * Splits a booking's price into per-day entries and one summary RateAndTax, both filled by Gson
 * from the annotated keys.
 */
package app.zaltanix.com.hotelmanagement.model.OTABookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FinalRateAndTax implements Serializable
{
    /**
     * A plain array rather than a List: Gson sizes it to the JSON array and leaves it null when
     * the key is absent.
     */
    @SerializedName("perDayPriceList")
    private PerDayPriceList[] perDayPriceList;

    @SerializedName("rateAndTax")
    private RateAndTax rateAndTax;

    public PerDayPriceList[] getPerDayPriceList ()
    {
        return perDayPriceList;
    }

    public RateAndTax getRateAndTax ()
    {
        return rateAndTax;
    }

    public void setPerDayPriceList (PerDayPriceList[] perDayPriceList)
    {
        this.perDayPriceList = perDayPriceList;
    }

    public void setRateAndTax (RateAndTax rateAndTax)
    {
        this.rateAndTax = rateAndTax;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [rateAndTax = "+rateAndTax+", perDayPriceList = "+perDayPriceList+"]";
    }
}
