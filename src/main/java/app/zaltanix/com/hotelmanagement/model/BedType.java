/*
 * A read-only pair that Gson fills from the API: with no setters and no declared constructor, a
 * BedType is only ever as parsed, with id 0 and a null name when the keys are missing.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bed type (BedTypes) chosen for each room.
 */
public class BedType implements Serializable {
    @SerializedName("BedTypeId")
    private int BedTypeId;

    @SerializedName("BedTypeName")
    private String BedTypeName;

    public int getBedTypeId() {
        return BedTypeId;
    }

    public String getBedTypeName() {
        return BedTypeName;
    }
}
