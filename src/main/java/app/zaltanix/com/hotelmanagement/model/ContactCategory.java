/*
 * Pairs a category label with a check-box state for the screen. The label is fixed at
 * construction, and selected starts false until setSelected changes it. Neither field has a JSON
 * key mapping.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

/**
 * A contact category shown as a check box on the contact form. Only screen state.
 */
public class ContactCategory implements Serializable {
    private String categorName;

    private boolean selected;

    public ContactCategory(String categorName) {
        this.categorName = categorName;
    }

    public String getCategorName() {
        return categorName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
