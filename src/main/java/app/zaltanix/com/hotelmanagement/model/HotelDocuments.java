/*
 * Document record passed both ways. The upload form fills it through setters, including the Base64
 * photo text, and Gson serializes it as the request body. Replies come back under the same keys
 * and are read through the getters. HotelId and ReEnterDocumentNumber are write-only here, having
 * setters but no getters.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A document of the hotel or its owner (PAN, Aadhaar, GST certificate, NOC). Image holds the
 * photo as Base64 text; FrontSidePhoto the photo's file name.
 */
public class HotelDocuments implements Serializable {
    /**
     * No setter, so a document built for upload keeps id 0 until a reply supplies one.
     */
    @SerializedName("HotelDocumentId")
    private int HotelDocumentId;

    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("DocumentName")
    private String DocumentName;

    @SerializedName("DocumentType")
    private String DocumentType;

    @SerializedName("DocumentNumber")
    private String DocumentNumber;

    /**
     * Carries the second entry of the document number; nothing in this class compares it with
     * DocumentNumber.
     */
    @SerializedName("ReEnterDocumentNumber")
    private String ReEnterDocumentNumber;

    @SerializedName("FrontSidePhoto")
    private String FrontSidePhoto;

    /**
     * Base64 text of a whole photo can be large, so this field dominates the size of the JSON body
     * and of any serialized copy.
     */
    @SerializedName("Image")
    private String Image;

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

    public String getFrontSidePhoto() {
        return FrontSidePhoto;
    }

    public int getHotelDocumentId() {
        return HotelDocumentId;
    }

    public String getImage() {
        return Image;
    }

    public String getStatus() {
        return Status;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    public void setDocumentNumber(String documentNumber) {
        DocumentNumber = documentNumber;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public void setFrontSidePhoto(String frontSidePhoto) {
        FrontSidePhoto = frontSidePhoto;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setReEnterDocumentNumber(String reEnterDocumentNumber) {
        ReEnterDocumentNumber = reEnterDocumentNumber;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
