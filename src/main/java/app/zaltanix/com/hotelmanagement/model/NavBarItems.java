/*
 * Immutable pair set once in the constructor. The icon is a drawable resource id, so 0 would name
 * no drawable.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

/**
 * One row of the navigation drawer: a title and its icon's drawable id.
 */
public class NavBarItems implements Serializable {
    private String title;

    private int icon;

    public NavBarItems(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
