/*
 * Maps one bank account to and from the hotel API with Gson through the @SerializedName keys.
 * Screens fill it through the setters and read it back through the getters.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bank account of the hotel (BankDetails), also listed in the hotel's AccountsInfo.
 */
public class BankDetails implements Serializable {
    /**
     * Has a setter but no getter, so it only travels outward to tie the account to a hotel; a
     * value a response carries can't be read here.
     */
    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("AccountHolderName")
    private String AccountHolderName;

    /**
     * Held as text rather than a number, so leading zeros survive, and neither the setter nor Gson
     * checks its length or digits.
     */
    @SerializedName("AccountNo")
    private String AccountNo;

    @SerializedName("BankName")
    private String BankName;

    @SerializedName("BranchName")
    private String BranchName;

    /**
     * Stored as given; the setter checks neither format nor letter case.
     */
    @SerializedName("IFSCCode")
    private String IFSCCode;

    public String getAccountHolderName() {
        return AccountHolderName;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public void setAccountHolderName(String accountHolderName) {
        AccountHolderName = accountHolderName;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public void setIFSCCode(String iFSCCode) {
        IFSCCode = iFSCCode;
    }
}
