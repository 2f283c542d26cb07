/*
 * Wraps a Rooms object with a label and a selection flag, to track which rooms are marked
 * selected.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

public class SelectingRoomModel implements Serializable {


    /**
     * The flag is public and also reachable through getIsSelected and setIsSelected; it starts
     * false, so a new wrapper is unselected.
     */
    public boolean isSelected;
    private String selectingRoom;
    /**
     * Because the class is Serializable, rooms must also be serializable whenever it is non-null.
     */
    private Rooms rooms;

    public SelectingRoomModel() {
    }

    public SelectingRoomModel(String selectingRoom, Rooms rooms) {
        this.selectingRoom = selectingRoom;
        this.rooms = rooms;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public Rooms getRooms() {
        return rooms;
    }

    public String getSelectingRoom() {
        return selectingRoom;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setRooms(Rooms rooms) {
        this.rooms = rooms;
    }

    public void setSelectingRoom(String selectingRoom) {
        this.selectingRoom = selectingRoom;
    }
}
