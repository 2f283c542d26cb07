/*
 * Holds a named room view as Gson reads it from or writes it to JSON. The two-argument constructor
 * builds a new view whose id stays 0, and the three-argument one rebuilds a known view. With no
 * no-argument constructor, Gson creates parsed instances without running either.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A room view (RoomViews), e.g. "Sea View", chosen for each room.
 */
public class RoomView implements Serializable {
    @SerializedName("RoomViewId")
    private int RoomViewId;

    @SerializedName("RoomViewName")
    private String RoomViewName;

    @SerializedName("Description")
    private String Description;

    public RoomView(String roomViewName, String description) {
        RoomViewName = roomViewName;
        Description = description;
    }

    public RoomView(int roomViewId, String roomViewName, String description) {
        RoomViewId = roomViewId;
        RoomViewName = roomViewName;
        Description = description;
    }

    public int getRoomViewId() {
        return RoomViewId;
    }

    public String getRoomViewName() {
        return RoomViewName;
    }

    public String getDescription() {
        return Description;
    }
}
