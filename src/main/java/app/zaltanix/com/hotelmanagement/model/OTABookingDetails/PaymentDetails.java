/*
 * Holds a booking's payment amounts as doubles, next to the currency and pay-at-hotel value,
 * filled by Gson from the annotated keys.
 */
package app.zaltanix.com.hotelmanagement.model.OTABookingDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentDetails implements Serializable
{
    /**
     * Amounts are primitive doubles, so a key that is missing or null in the JSON leaves 0.0. An
     * absent amount therefore cannot be told apart from a real zero.
     */
    @SerializedName("sellRate")
    private double sellRate;

    /**
     * Kept as a string, not a boolean, so it holds whatever text the JSON sends and callers must
     * compare it as text.
     */
    @SerializedName("payAtHotel")
    private String payAtHotel;

    @SerializedName("totalTaxes")
    private double totalTaxes;

    @SerializedName("currency")
    private String currency;

    @SerializedName("netRate")
    private double netRate;

    @SerializedName("paymentMade")
    private double paymentMade;

    public String getCurrency() {
        return currency;
    }

    public double getNetRate() {
        return netRate;
    }

    public String getPayAtHotel() {
        return payAtHotel;
    }

    public double getPaymentMade() {
        return paymentMade;
    }

    public double getSellRate() {
        return sellRate;
    }

    public double getTotalTaxes() {
        return totalTaxes;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNetRate(double netRate) {
        this.netRate = netRate;
    }

    public void setPayAtHotel(String payAtHotel) {
        this.payAtHotel = payAtHotel;
    }

    public void setPaymentMade(double paymentMade) {
        this.paymentMade = paymentMade;
    }

    public void setSellRate(double sellRate) {
        this.sellRate = sellRate;
    }

    public void setTotalTaxes(double totalTaxes) {
        this.totalTaxes = totalTaxes;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [sellRate = "+sellRate+", payAtHotel = "+payAtHotel+", currency = "+currency+", netRate = "+netRate+"]";
    }
}
