/*
 * Pairs a room number with the list of bill details for that room; the class has no Gson
 * annotations.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.util.ArrayList;

public class RoomNumberWithBillDetails {
    String roomNumber;
    ArrayList<BillDetails> billDetailsArrayList;

    /**
     * Stores the list reference as given, without copying it, so later changes to the caller's
     * list, or to the one getBillDetailsArrayList returns, show up here.
     */
    public RoomNumberWithBillDetails(String roomNumber, ArrayList<BillDetails> billDetailsArrayList) {
        this.roomNumber = roomNumber;
        this.billDetailsArrayList = billDetailsArrayList;
    }

    public ArrayList<BillDetails> getBillDetailsArrayList() {
        return billDetailsArrayList;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setBillDetailsArrayList(ArrayList<BillDetails> billDetailsArrayList) {
        this.billDetailsArrayList = billDetailsArrayList;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }
}
