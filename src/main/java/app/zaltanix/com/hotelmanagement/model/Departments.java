/*
 * Holds one department row for Gson. The server fills the id and name, which are read through the
 * getters. The app builds a new department by setting the name, comment and restaurant id, and
 * Comment and RestaurantId leave only through Gson, since nothing reads them back.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A department of a restaurant (RestaurantDepartments), e.g. "Kitchen" or "Table Service".
 */
public class Departments implements Serializable {
    /**
     * Stays 0 on an instance built with the setters, since no setter writes it.
     */
    @SerializedName("RestaurantDepartmentId")
    private int RestaurantDepartmentId;

    @SerializedName("RestaurantId")
    private int RestaurantId;

    @SerializedName("DepartmentName")
    private String DepartmentName;

    @SerializedName("Comment")
    private String Comment;

    public String getDepartmentName() {
        return DepartmentName;
    }

    public int getRestaurantDepartmentId() {
        return RestaurantDepartmentId;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public void setRestaurantId(int restaurantId) {
        RestaurantId = restaurantId;
    }
}
