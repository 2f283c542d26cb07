/*
 * Serializable bean of reconciliation totals: seventeen double amounts and one int room-night
 * count, each with a plain getter and setter. No total is computed or checked here. For example,
 * netRevenue is not derived from totalGrossRevenue and commissions, so callers must fill every
 * field themselves and keep them consistent. Fields never set keep the Java defaults of 0.0 or 0,
 * so a zero cannot be told apart from a value that was never supplied.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

public class ReconciliationTotalSummary implements Serializable {
    /**
     * This field starts with a capital letter. Its setter assigns it without "this." because the
     * parameter name differs in case and so does not shadow it.
     */
    private double AdvancePayment;
    private double arr;
    private double bookingComCommission;
    private double hotelCollected;
    private double hotelPay;
    /**
     * Like the other amounts this is a double. Sums built by adding doubles can carry binary
     * rounding, so exact comparisons between totals may fail.
     */
    private double netRevenue;
    private double otaAdjust;
    private double payHotelRevenue;
    private double payableByZaltanix;
    private double paymentDone;
    private double pendingOta;
    private double prepaidBookingRevenue;
    private double prepaidZaltanix;
    private double totalCollectedbyhotel;
    private double totalGrossRevenue;
    private double totalOtaCommission;
    /**
     * This is the only int field. It holds a whole count, and callers adding nights across many
     * bookings must stay within int range.
     */
    private int totalRoomNights;
    private double zaltanixCommission;

    public double getAdvancePayment() {
        return AdvancePayment;
    }

    public double getArr() {
        return arr;
    }

    public double getBookingComCommission() {
        return bookingComCommission;
    }

    public double getHotelCollected() {
        return hotelCollected;
    }

    public double getHotelPay() {
        return hotelPay;
    }

    public double getNetRevenue() {
        return netRevenue;
    }

    public double getOtaAdjust() {
        return otaAdjust;
    }

    public double getPayHotelRevenue() {
        return payHotelRevenue;
    }

    public double getPayableByZaltanix() {
        return payableByZaltanix;
    }

    public double getPaymentDone() {
        return paymentDone;
    }

    public double getPendingOta() {
        return pendingOta;
    }

    public double getPrepaidBookingRevenue() {
        return prepaidBookingRevenue;
    }

    public double getPrepaidZaltanix() {
        return prepaidZaltanix;
    }

    public double getTotalCollectedbyhotel() {
        return totalCollectedbyhotel;
    }

    public double getTotalGrossRevenue() {
        return totalGrossRevenue;
    }

    public double getTotalOtaCommission() {
        return totalOtaCommission;
    }

    public int getTotalRoomNights() {
        return totalRoomNights;
    }

    public double getZaltanixCommission() {
        return zaltanixCommission;
    }

    /**
     * Writes the capitalized field directly, and the lowercase parameter name keeps the assignment
     * unambiguous.
     */
    public void setAdvancePayment(double advancePayment) {
        AdvancePayment = advancePayment;
    }

    public void setArr(double arr) {
        this.arr = arr;
    }

    public void setBookingComCommission(double bookingComCommission) {
        this.bookingComCommission = bookingComCommission;
    }

    public void setHotelCollected(double hotelCollected) {
        this.hotelCollected = hotelCollected;
    }

    public void setHotelPay(double hotelPay) {
        this.hotelPay = hotelPay;
    }

    public void setNetRevenue(double netRevenue) {
        this.netRevenue = netRevenue;
    }

    public void setOtaAdjust(double otaAdjust) {
        this.otaAdjust = otaAdjust;
    }

    public void setPayHotelRevenue(double payHotelRevenue) {
        this.payHotelRevenue = payHotelRevenue;
    }

    public void setPayableByZaltanix(double payableByZaltanix) {
        this.payableByZaltanix = payableByZaltanix;
    }

    public void setPaymentDone(double paymentDone) {
        this.paymentDone = paymentDone;
    }

    public void setPendingOta(double pendingOta) {
        this.pendingOta = pendingOta;
    }

    public void setPrepaidBookingRevenue(double prepaidBookingRevenue) {
        this.prepaidBookingRevenue = prepaidBookingRevenue;
    }

    public void setPrepaidZaltanix(double prepaidZaltanix) {
        this.prepaidZaltanix = prepaidZaltanix;
    }

    public void setTotalCollectedbyhotel(double totalCollectedbyhotel) {
        this.totalCollectedbyhotel = totalCollectedbyhotel;
    }

    public void setTotalGrossRevenue(double totalGrossRevenue) {
        this.totalGrossRevenue = totalGrossRevenue;
    }

    public void setTotalOtaCommission(double totalOtaCommission) {
        this.totalOtaCommission = totalOtaCommission;
    }

    /**
     * The count is stored as given, and zero or negative values are not rejected.
     */
    public void setTotalRoomNights(int totalRoomNights) {
        this.totalRoomNights = totalRoomNights;
    }

    public void setZaltanixCommission(double zaltanixCommission) {
        this.zaltanixCommission = zaltanixCommission;
    }
}
