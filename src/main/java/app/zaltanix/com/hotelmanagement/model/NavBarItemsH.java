/*
 * Immutable single-field holder: the constructor fixes the title, and there is no setter.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

/**
 * One row of the guest-app preview's drawer: a title only.
 */
public class NavBarItemsH implements Serializable {
    private String title;

    public NavBarItemsH(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
