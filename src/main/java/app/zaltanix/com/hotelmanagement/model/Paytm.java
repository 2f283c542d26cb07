/*
 * Carries one request's string parameters under upper-case @SerializedName keys such as ORDER_ID
 * and TXN_AMOUNT, for Gson to read or write. The parameters are mId, order and customer ids,
 * channel, amount, website, callback URL, industry type, email and mobile number. Each value comes
 * in through a setter or from JSON.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Paytm {

    @SerializedName("MID")
    String mId;

    @SerializedName("ORDER_ID")
    String orderId;

    @SerializedName("CUST_ID")
    String custId;

    @SerializedName("CHANNEL_ID")
    String channelId;

    /**
     * The amount is a String, so its text, such as 100.00, goes into the JSON exactly as set, with
     * no rounding or check.
     */
    @SerializedName("TXN_AMOUNT")
    String txnAmount;

    @SerializedName("WEBSITE")
    String website;

    @SerializedName("CALLBACK_URL")
    String callBackUrl;

    @SerializedName("INDUSTRY_TYPE_ID")
    String industryTypeId;

    @SerializedName("EMAIL")
    String email;

    @SerializedName("MOBILE_NO")
    String mobileNo;

    /**
     * Takes a random UUID string and removes its four hyphens, leaving 32 hexadecimal characters.
     * Each call gives a new value.
     */
    private String generateString() {
        String uuid = UUID.randomUUID().toString();
        return uuid.replaceAll("-", "");
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCustId() {
        return custId;
    }

    public String getEmail() {
        return email;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

    /**
     * getMobile and setMobile read and write mobileNo, which Gson maps to MOBILE_NO; the accessor
     * names play no part in the JSON key.
     */
    public String getMobile() {
        return mobileNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public String getmId() {
        return mId;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIndustryTypeId(String industryTypeId) {
        this.industryTypeId = industryTypeId;
    }

    public void setMobile(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
}
