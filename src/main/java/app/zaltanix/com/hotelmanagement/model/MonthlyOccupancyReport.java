/*
 * Holds one month's occupancy and revenue summary as read from JSON by Gson, with each field tied
 * to its key by SerializedName. It only stores values and derives nothing: occupancy, unsold rooms
 * and net amount are not computed from the other fields. Each getter returns exactly what arrived
 * or was set. Every figure is an int except OccupancyPercentage, which is a double.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

public class MonthlyOccupancyReport {
	/**
	 * The money amounts are ints, so a JSON value such as 1250.75 makes Gson fail on the whole
	 * object, while 1250.0 reads as 1250.
	 */
	@SerializedName("CommissionAmount")
	private int CommissionAmount;
	@SerializedName("ExpectedCheckIn")
	private int ExpectedCheckIn;
	@SerializedName("MonthlyARR")
	private int MonthlyARR;
	@SerializedName("MonthlyB2BTotalAmount")
	private int MonthlyB2BTotalAmount;
	@SerializedName("MonthlyDiscountAmount")
	private int MonthlyDiscountAmount;
	@SerializedName("MonthlyGSTAmount")
	private int MonthlyGSTAmount;
	@SerializedName("MonthlyOTATotalAmount")
	private int MonthlyOTATotalAmount;
	@SerializedName("MonthlyOfflineTotalAmount")
	private int MonthlyOfflineTotalAmount;
	@SerializedName("NetAmount")
	private int NetAmount;
	/**
	 * As a double, this field accepts fractions such as 72.5. Nothing here checks whether the
	 * sender meant a 0–100 percentage or a 0–1 ratio.
	 */
	@SerializedName("OccupancyPercentage")
	private double OccupancyPercentage;
	@SerializedName("SevenDayRevenueTotalCost")
	private int SevenDayRevenueTotalCost;
	@SerializedName("TotalNoOfRooms")
	private int TotalNoOfRooms;
	@SerializedName("TotalOccupiedRooms")
	private int TotalOccupiedRooms;
	/**
	 * Unlike the other keys, this one starts in lowercase. Because Gson matching is
	 * case-sensitive, the annotation must stay "unsoldRooms" for the value to be read.
	 */
	@SerializedName("unsoldRooms")
	private int unsoldRooms;

	public int getCommissionAmount() {
		return CommissionAmount;
	}

	public void setCommissionAmount(int commissionAmount) {
		CommissionAmount = commissionAmount;
	}

	public int getExpectedCheckIn() {
		return ExpectedCheckIn;
	}

	public void setExpectedCheckIn(int expectedCheckIn) {
		ExpectedCheckIn = expectedCheckIn;
	}

	public int getMonthlyARR() {
		return MonthlyARR;
	}

	public void setMonthlyARR(int monthlyARR) {
		MonthlyARR = monthlyARR;
	}

	public int getMonthlyB2BTotalAmount() {
		return MonthlyB2BTotalAmount;
	}

	public void setMonthlyB2BTotalAmount(int monthlyB2BTotalAmount) {
		MonthlyB2BTotalAmount = monthlyB2BTotalAmount;
	}

	public int getMonthlyDiscountAmount() {
		return MonthlyDiscountAmount;
	}

	public void setMonthlyDiscountAmount(int monthlyDiscountAmount) {
		MonthlyDiscountAmount = monthlyDiscountAmount;
	}

	public int getMonthlyGSTAmount() {
		return MonthlyGSTAmount;
	}

	public void setMonthlyGSTAmount(int monthlyGSTAmount) {
		MonthlyGSTAmount = monthlyGSTAmount;
	}

	public int getMonthlyOTATotalAmount() {
		return MonthlyOTATotalAmount;
	}

	public void setMonthlyOTATotalAmount(int monthlyOTATotalAmount) {
		MonthlyOTATotalAmount = monthlyOTATotalAmount;
	}

	public int getMonthlyOfflineTotalAmount() {
		return MonthlyOfflineTotalAmount;
	}

	public void setMonthlyOfflineTotalAmount(int monthlyOfflineTotalAmount) {
		MonthlyOfflineTotalAmount = monthlyOfflineTotalAmount;
	}

	public int getNetAmount() {
		return NetAmount;
	}

	public void setNetAmount(int netAmount) {
		NetAmount = netAmount;
	}

	public double getOccupancyPercentage() {
		return OccupancyPercentage;
	}

	public void setOccupancyPercentage(double occupancyPercentage) {
		OccupancyPercentage = occupancyPercentage;
	}

	public int getSevenDayRevenueTotalCost() {
		return SevenDayRevenueTotalCost;
	}

	public void setSevenDayRevenueTotalCost(int sevenDayRevenueTotalCost) {
		SevenDayRevenueTotalCost = sevenDayRevenueTotalCost;
	}

	public int getTotalNoOfRooms() {
		return TotalNoOfRooms;
	}

	public void setTotalNoOfRooms(int totalNoOfRooms) {
		TotalNoOfRooms = totalNoOfRooms;
	}

	public int getTotalOccupiedRooms() {
		return TotalOccupiedRooms;
	}

	public void setTotalOccupiedRooms(int totalOccupiedRooms) {
		TotalOccupiedRooms = totalOccupiedRooms;
	}

	public int getUnsoldRooms() {
		return unsoldRooms;
	}

	/**
	 * The parameter has the field's exact name here, so this. is needed. The other setters differ
	 * from their fields only by the case of the first letter, so they assign directly.
	 */
	public void setUnsoldRooms(int unsoldRooms) {
		this.unsoldRooms = unsoldRooms;
	}
}
