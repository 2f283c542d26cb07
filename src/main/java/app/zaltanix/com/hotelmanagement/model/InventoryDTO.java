/*
 * Holds one inventory row as a serializable bean: date, month, room count, roomType, cpEp, net and
 * sell rates and a capacity. No field has a SerializedName annotation, so any Gson mapping uses
 * the Java field names exactly.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

public class InventoryDTO implements Serializable {

    /**
     * Counts and rates are kept as strings, so callers must parse them before doing arithmetic.
     * Only capacity is numeric, and it reads 0 until it is set.
     */
    private String date, month, rooms, roomType, cpEp, netRate, sellRate;
    private int capacity;

    public int getCapacity() {
        return capacity;
    }

    public String getCpEp() {
        return cpEp;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getNetRate() {
        return netRate;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getRooms() {
        return rooms;
    }

    public String getSellRate() {
        return sellRate;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setCpEp(String cpEp) {
        this.cpEp = cpEp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setNetRate(String netRate) {
        this.netRate = netRate;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setSellRate(String sellRate) {
        this.sellRate = sellRate;
    }
}
