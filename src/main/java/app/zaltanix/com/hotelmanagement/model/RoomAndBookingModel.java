/*
 * Holds one room-to-booking link as Gson reads it from or writes it to JSON, matching each field
 * by its @SerializedName key rather than through the getters and setters. It carries guest counts,
 * dates, booking type, charge figures, the ids that tie a room to a booking, and the nested Rooms
 * object. A key missing from the JSON leaves its field at the Java default: null for strings and
 * room, 0 for ids, 0.0 for charges.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Because it implements Serializable, Java serialization also writes the nested room, so Rooms
 * must itself be serializable whenever room is non-null.
 */
public class RoomAndBookingModel implements Serializable {
    /**
     * Guest counts are kept as text exactly as received; nothing here parses or checks them.
     */
    @SerializedName("Adult")
    public String Adult;

    @SerializedName("BookingId")
    public int BookingId;

    @SerializedName("BookingType")
    public String BookingType;

    /**
     * Check-in and check-out dates stay as unparsed strings in whatever format the JSON supplies,
     * so any date arithmetic must parse them first.
     */
    @SerializedName("CheckInDate")
    public String CheckInDate;

    @SerializedName("CheckOutDate")
    public String CheckOutDate;

    @SerializedName("Child")
    public String Child;

    @SerializedName("ExtraCharge")
    public double ExtraCharge;

    /**
     * GrossCharge is stored, not computed: nothing here derives it from RoomCharge, ExtraCharge
     * and Taxes, so each holds whatever was set or parsed.
     */
    @SerializedName("GrossCharge")
    public double GrossCharge;

    @SerializedName("RoomAndBookingMapId")
    public int RoomAndBookingMapId;

    @SerializedName("RoomCharge")
    public double RoomCharge;

    @SerializedName("RoomId")
    public int RoomId;

    @SerializedName("Taxes")
    public double Taxes;

    @SerializedName("room")
    public Rooms room;

    public String getAdult() {
        return Adult;
    }

    public int getBookingId() {
        return BookingId;
    }

    public String getBookingType() {
        return BookingType;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public String getChild() {
        return Child;
    }

    public double getExtraCharge() {
        return ExtraCharge;
    }

    public double getGrossCharge() {
        return GrossCharge;
    }

    public Rooms getRoom() {
        return room;
    }

    public int getRoomAndBookingMapId() {
        return RoomAndBookingMapId;
    }

    public double getRoomCharge() {
        return RoomCharge;
    }

    public int getRoomId() {
        return RoomId;
    }

    public double getTaxes() {
        return Taxes;
    }

    public void setAdult(String adult) {
        Adult = adult;
    }

    public void setBookingId(int bookingId) {
        BookingId = bookingId;
    }

    public void setBookingType(String bookingType) {
        BookingType = bookingType;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    public void setChild(String child) {
        Child = child;
    }

    public void setExtraCharge(double extraCharge) {
        ExtraCharge = extraCharge;
    }

    public void setGrossCharge(double grossCharge) {
        GrossCharge = grossCharge;
    }

    public void setRoom(Rooms room) {
        this.room = room;
    }

    public void setRoomAndBookingMapId(int roomAndBookingMapId) {
        RoomAndBookingMapId = roomAndBookingMapId;
    }

    public void setRoomCharge(double roomCharge) {
        RoomCharge = roomCharge;
    }

    public void setRoomId(int roomId) {
        RoomId = roomId;
    }

    public void setTaxes(double taxes) {
        Taxes = taxes;
    }
}
