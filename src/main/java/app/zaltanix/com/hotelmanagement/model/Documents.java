/*
 * Read-only record filled by Gson from a reply and shown through its four getters. With no setters
 * or constructor, every field stays as parsed, and a key absent from the JSON leaves its field
 * null.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A document listed under a profile.
 */
public class Documents implements Serializable {
    @SerializedName("DocumentName")
    private String DocumentName;

    @SerializedName("DocumentNumber")
    private String DocumentNumber;

    @SerializedName("DocumentType")
    private String DocumentType;

    @SerializedName("Status")
    private String Status;

    public String getDocumentName() {
        return DocumentName;
    }

    public String getDocumentNumber() {
        return DocumentNumber;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public String getStatus() {
        return Status;
    }
}
