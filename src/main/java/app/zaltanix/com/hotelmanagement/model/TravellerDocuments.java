/*
 * Holds one identity document of a guest, mapped field by field to the JSON keys in the
 * annotations. Getters and setters pair up for every field, so the same object is read from the
 * server and filled in by the app for upload.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An identity document of a guest (TravellerDocuments); Image holds the scanned picture as Base64
 * text.
 */
public class TravellerDocuments implements Serializable {
    /**
     * The document's own id; a document built in the app keeps it at 0 unless set.
     */
    @SerializedName("DocumentId")
    private int DocumentId;

    @SerializedName("DocumentName")
    private String DocumentName;

    /**
     * DocumentName gives the kind of document and DocumentNumber its number, both as plain
     * strings.
     */
    @SerializedName("DocumentNumber")
    private String DocumentNumber;

    @SerializedName("Image")
    private String Image;

    /**
     * Links the document to its guest through Traveller.getTravellerId.
     */
    @SerializedName("TravellerId")
    private int TravellerId;

    public int getDocumentId() {
        return DocumentId;
    }

    public String getDocumentName() {
        return DocumentName;
    }

    public String getDocumentNumber() {
        return DocumentNumber;
    }

    public String getImage() {
        return Image;
    }

    public int getTravellerId() {
        return TravellerId;
    }

    public void setDocumentId(int documentId) {
        DocumentId = documentId;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    public void setDocumentNumber(String documentNumber) {
        DocumentNumber = documentNumber;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setTravellerId(int travellerId) {
        TravellerId = travellerId;
    }
}
