/*
 * Holds just a role's unique id string from JSON; with a getter and no setter, only Gson
 * deserialization fills it.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user role (UserRoles); UserRoleUniqueId names the role, e.g. "Luci-FrontOffice".
 */
public class UserRole implements Serializable {
    @SerializedName("UserRoleUniqueId")
    private String UserRoleUniqueId;

    public String getUserRoleUniqueId() {
        return UserRoleUniqueId;
    }
}
