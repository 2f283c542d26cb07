/*
 * Groups the per-day price entries with the overall rate and tax of a booking, as Gson reads them
 * from the perDayPriceList and rateAndTax keys; missing keys leave the fields null.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.BookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FinalRateAndTax implements Serializable {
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
        // perDayPriceList is concatenated directly, so it prints as an array reference, not its
        // entries.
        return "ClassPojo [rateAndTax = "+rateAndTax+", perDayPriceList = "+perDayPriceList+"]";
    }
}
