/*
 * Pairs one Bookings1 with one Payment so the two can be passed around together. Without key
 * annotations, any Gson mapping uses the field names roomBooking and payment.
 */
package app.zaltanix.com.hotelmanagement.model;

public class PaymentAndBookings {

    private Bookings1 roomBooking;
    private Payment payment;

    /**
     * The empty constructor leaves both references null until the setters run.
     */
    public PaymentAndBookings() {
    }

    public PaymentAndBookings(Bookings1 roomBooking, Payment payment) {
        this.roomBooking = roomBooking;
        this.payment = payment;
    }

    public Payment getPayment() {
        return payment;
    }

    public Bookings1 getRoomBooking() {
        return roomBooking;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public void setRoomBooking(Bookings1 roomBooking) {
        this.roomBooking = roomBooking;
    }
}
