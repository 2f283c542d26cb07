/*
 * Holds a bill's type, amount and amount paid, all as strings, so any arithmetic has to parse them
 * first. The no-argument constructor leaves all three null, and the other sets them in the order
 * type, amount, amount paid.
 */
package app.zaltanix.com.hotelmanagement.model;

public class BillDetails {

    private String billType;
    private String billAmount;
    private String billAmountPaid;

    public BillDetails() {
    }

    public BillDetails(String billType, String billAmount, String billAmountPaid) {
        this.billType = billType;
        this.billAmount = billAmount;
        this.billAmountPaid = billAmountPaid;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBillAmountPaid() {
        return billAmountPaid;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillAmountPaid(String billAmountPaid) {
        this.billAmountPaid = billAmountPaid;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }
}
