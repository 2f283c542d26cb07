/*
 * Holds one hotel booking as text values (guest, contact, dates, room, counts, amounts and
 * statuses), filled either by the fifteen-argument constructor or by individual setters. Bookings
 * sort by their booked date alone, through a plain string comparison.
 */
package app.zaltanix.com.hotelmanagement.model;

import androidx.annotation.NonNull;

/**
 * The natural ordering looks only at bookedDate, so two bookings with the same booked date compare
 * as 0 even when every other field differs.
 */
public class Booking
        implements Comparable<Booking> {

    private String checkIn;
    private String checkOut;

    /**
     * Counts and amounts are kept as strings, so a caller must parse guestCount, noOfNights,
     * roomCount, totalAmount and netAmount before doing any arithmetic on them.
     */
    private String guestCount;

    private String noOfNights;

    private String paymentStatus;

    private String personName;

    private String personPhoneNumber;

    private String roomType;

    private String totalAmount;

    private String bookingId;

    private String bookingStatus;

    private String bookingType;

    private String netAmount;

    private String roomCount;

    /**
     * Returns the sort key used by compareTo.
     */
    public String getBookedDate() {
        return this.bookedDate;
    }

    public String getBookingId() {
        return this.bookingId;
    }

    public String getBookingStatus() {
        return this.bookingStatus;
    }

    public String getBookingType() {
        return this.bookingType;
    }

    public String getCheckIn() {
        return this.checkIn;
    }

    public String getCheckOut() {
        return this.checkOut;
    }

    public String getGuestCount() {
        return this.guestCount;
    }

    public String getNetAmount() {
        return this.netAmount;
    }

    public String getNoOfNights() {
        return this.noOfNights;
    }

    public String getPaymentStatus() {
        return this.paymentStatus;
    }

    public String getPersonName() {
        return this.personName;
    }

    public String getPersonPhoneNumber() {
        return this.personPhoneNumber;
    }

    public String getRoomCount() {
        return this.roomCount;
    }

    public String getRoomType() {
        return this.roomType;
    }

    public String getTotalAmount() {
        return this.totalAmount;
    }

    public void setBookedDate(String bookedDate) {
        this.bookedDate = bookedDate;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public void setGuestCount(String guestCount) {
        this.guestCount = guestCount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setNoOfNights(String noOfNights) {
        this.noOfNights = noOfNights;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonPhoneNumber(String personPhoneNumber) {
        this.personPhoneNumber = personPhoneNumber;
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Declared after the accessors but set by the constructor like every other field; it is the
     * only value compareTo reads.
     */
    private String bookedDate;

    /**
     * All fifteen parameters are Strings, so the compiler cannot catch two arguments passed in
     * swapped positions. Callers must follow this exact order, which differs from the order the
     * fields are declared in.
     */
    public Booking(String bookingId, String bookingStatus, String paymentStatus, String personName, String checkIn, String checkOut, String roomType, String guestCount, String roomCount, String bookedDate, String noOfNights, String netAmount, String totalAmount, String personPhoneNumber, String bookingType) {
        this.bookingId = bookingId;
        this.bookingStatus = bookingStatus;
        this.paymentStatus = paymentStatus;
        this.personName = personName;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.roomType = roomType;
        this.guestCount = guestCount;
        this.roomCount = roomCount;
        this.bookedDate = bookedDate;
        this.noOfNights = noOfNights;
        this.netAmount = netAmount;
        this.totalAmount = totalAmount;
        this.personPhoneNumber = personPhoneNumber;
        this.bookingType = bookingType;
    }

    /**
     * Throws NullPointerException if either booking's bookedDate is null, because String.compareTo
     * is called on or with that value.
     */
    @Override
    public int compareTo(@NonNull Booking booking) {
        // Compares character by character rather than by date value. For example, "10" sorts
        // before "9" because '1' < '9', so the result follows time order only when every
        // bookedDate uses the same fixed-width, largest-unit-first format.
        return getBookedDate().compareTo(booking.getBookedDate());
    }
}
