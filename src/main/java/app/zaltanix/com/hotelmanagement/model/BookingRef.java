/*
 * Holds the money summary of one booking reference, meant to be filled from JSON by Gson and
 * passed on through Java serialization. Each field's SerializedName fixes its JSON key, and the
 * amounts are whole ints. A key that is absent from the JSON leaves its int field at 0 and
 * BookingNumber at null.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingRef implements Serializable {

    /**
     * The annotation pins the JSON key, so renaming a field here does not change what is read or
     * written. Changing the annotation string does.
     */
    @SerializedName("BalanceAmount")
    private int BalanceAmount;
    /**
     * The only text field; the rest are ints, so fractional amounts in the JSON cannot be held.
     */
    @SerializedName("BookingNumber")
    private String BookingNumber;
    @SerializedName("BookingRefDataID")
    private int BookingRefDataID;
    @SerializedName("DiscountAmount")
    private int DiscountAmount;
    @SerializedName("ServiceAmount")
    private int ServiceAmount;
    @SerializedName("TotalAmount")
    private int TotalAmount;
    /**
     * Kept separately from BalanceAmount and from TotalAmount minus TotalPaidAmount; nothing here
     * derives one value from the others.
     */
    @SerializedName("TotalBalanceAmount")
    private int TotalBalanceAmount;
    @SerializedName("TotalPaidAmount")
    private int TotalPaidAmount;

    public int getBalanceAmount() {
        return BalanceAmount;
    }

    public String getBookingNumber() {
        return BookingNumber;
    }

    public int getBookingRefDataID() {
        return BookingRefDataID;
    }

    public int getDiscountAmount() {
        return DiscountAmount;
    }

    public int getServiceAmount() {
        return ServiceAmount;
    }

    public int getTotalAmount() {
        return TotalAmount;
    }

    public int getTotalBalanceAmount() {
        return TotalBalanceAmount;
    }

    public int getTotalPaidAmount() {
        return TotalPaidAmount;
    }

    public void setBalanceAmount(int balanceamount) {
        BalanceAmount = balanceamount;
    }

    public void setBookingNumber(String bookingnumber) {
        BookingNumber = bookingnumber;
    }

    public void setBookingRefDataID(int bookingrefdataid) {
        BookingRefDataID = bookingrefdataid;
    }

    public void setDiscountAmount(int discountamount) {
        DiscountAmount = discountamount;
    }

    public void setServiceAmount(int serviceamount) {
        ServiceAmount = serviceamount;
    }

    public void setTotalAmount(int totalamount) {
        TotalAmount = totalamount;
    }

    public void setTotalBalanceAmount(int totalbalanceamount) {
        TotalBalanceAmount = totalbalanceamount;
    }

    public void setTotalPaidAmount(int totalpaidamount) {
        TotalPaidAmount = totalpaidamount;
    }
}
