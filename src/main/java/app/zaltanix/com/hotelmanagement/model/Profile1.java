/*
 * Maps a user profile to and from JSON through Gson; the keys come from @SerializedName, so fields
 * can be renamed in Java without changing the wire format. Login fills the full record, including
 * the nested _userRole, _city and ProfileList. The setters cover the subset a caller edits before
 * sending the profile back, such as names, contact details, password and basic info. Keys missing
 * from a response leave ints at 0, doubles at 0.0, and strings and nested objects null, so callers
 * reading Status, Plans or get_userRole must allow for null.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user profile (Profiles): what login returns and the change-password screen stores. Status,
 * Plans and the role in _userRole gate what the user may open.
 */
public class Profile1 implements Serializable {
    @SerializedName("ProfileId")
    private int ProfileId;

    @SerializedName("FirstName")
    private String FirstName;

    @SerializedName("MiddleName")
    private String MiddleName;

    @SerializedName("LastName")
    private String LastName;

    @SerializedName("UserName")
    private String UserName;

    /**
     * Read and written like any other field; the value is sent and serialized exactly as set, with
     * no hashing in this class.
     */
    @SerializedName("Password")
    private String Password;

    @SerializedName("UniqueId")
    private String UniqueId;

    @SerializedName("CityId")
    private int CityId;

    @SerializedName("PlaceName")
    private String PlaceName;

    @SerializedName("Email")
    private String Email;

    @SerializedName("PhoneNumber")
    private String PhoneNumber;

    @SerializedName("Address")
    private String Address;

    @SerializedName("PinCode")
    private String PinCode;

    /**
     * The numeric role id sits beside the nested _userRole object. Both come from the response,
     * and nothing here keeps them in step if set_userRole replaces the object.
     */
    @SerializedName("UserRoleId")
    private int UserRoleId;

    @SerializedName("Status")
    private String Status;

    @SerializedName("Plans")
    private String Plans;

    @SerializedName("BasicInfo")
    private String BasicInfo;

    @SerializedName("ProfileType")
    private String ProfileType;

    /**
     * Commission, referral and wallet values are doubles, so decimal amounts parse as sent; they
     * have only getters and are never set from Java code.
     */
    @SerializedName("CommissionAmount")
    private double CommissionAmount;

    @SerializedName("CommissionPercentage")
    private double CommissionPercentage;

    @SerializedName("ReferralAmountForOtherProfile")
    private double ReferralAmountForOtherProfile;

    @SerializedName("WalletBalance")
    private double WalletBalance;

    /**
     * Nested role object; set_userRole replaces it whole, so a profile built in Java carries
     * whatever role object the caller passes.
     */
    @SerializedName("_userRole")
    private UserRole _userRole;

    @SerializedName("_city")
    private City _city;

    /**
     * Same key and element type as in Profile, so the document list parses the same way in both.
     * setProfileList swaps the list reference rather than copying its elements.
     */
    @SerializedName("ProfileList")
    private ArrayList<Documents> ProfileList;

    public UserRole get_userRole() {
        return _userRole;
    }

    public String getAddress() {
        return Address;
    }

    public int getCityId() {
        return CityId;
    }

    public double getCommissionAmount() {
        return CommissionAmount;
    }

    public double getCommissionPercentage() {
        return CommissionPercentage;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public String getPassword() {
        return Password;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPinCode() {
        return PinCode;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public String getPlans() {
        return Plans;
    }

    public int getProfileId() {
        return ProfileId;
    }

    public double getReferralAmountForOtherProfile() {
        return ReferralAmountForOtherProfile;
    }

    public String getStatus() {
        return Status;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public String getUserName() {
        return UserName;
    }

    public int getUserRoleId() {
        return UserRoleId;
    }

    public double getWalletBalance() {
        return WalletBalance;
    }

    public void set_city(City city) {
        _city = city;
    }

    public void set_userRole(UserRole userRole) {
        _userRole = userRole;
    }

    public void setBasicInfo(String basicInfo) {
        BasicInfo = basicInfo;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setProfileList(ArrayList<Documents> profileList) {
        ProfileList = profileList;
    }

    public String getBasicInfo() {
        return BasicInfo;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setProfileType(String profileType) {
        ProfileType = profileType;
    }
}
