/*
 * Holds a booking's currency, net rate, sell rate and pay-at-hotel value as strings decoded by
 * Gson; the class does no parsing or checking of them.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.BookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentDetails implements Serializable{
    @SerializedName("currency")
    private String currency;

    /**
     * Rates stay strings, so a JSON value 1500.50 reads as "1500.50" and must be parsed, for
     * example with BigDecimal, before arithmetic; expect null when the key is absent.
     */
    @SerializedName("netRate")
    private String netRate;

    /**
     * Also a string, so a JSON true arrives as "true" and needs Boolean.parseBoolean before it can
     * be tested.
     */
    @SerializedName("payAtHotel")
    private String payAtHotel;

    @SerializedName("sellRate")
    private String sellRate;

    public String getCurrency ()
    {
        return currency;
    }

    public String getNetRate ()
    {
        return netRate;
    }

    public String getPayAtHotel ()
    {
        return payAtHotel;
    }

    public String getSellRate ()
    {
        return sellRate;
    }

    public void setCurrency (String currency)
    {
        this.currency = currency;
    }

    public void setNetRate (String netRate)
    {
        this.netRate = netRate;
    }

    public void setPayAtHotel (String payAtHotel)
    {
        this.payAtHotel = payAtHotel;
    }

    public void setSellRate (String sellRate)
    {
        this.sellRate = sellRate;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [sellRate = "+sellRate+", payAtHotel = "+payAtHotel+", currency = "+currency+", netRate = "+netRate+"]";
    }
}
