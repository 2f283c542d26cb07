/*
 * Matches the Date-typed room inventory record key for key but keeps StartDate and EndDate as raw
 * strings. The same JSON can therefore be read with no date parsing, and an unexpected date format
 * cannot make it fail. The text is never checked, so any comparison or range test needs parsing by
 * the reader. Sorting these strings orders dates correctly only if the sender's format runs year,
 * then month, then day.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

public class ManageRoomInventoryStringDate {
	@SerializedName("ManageRoomInventoryId")
	private int ManageRoomInventoryId;
	@SerializedName("RoomType")
	private String RoomType;
	@SerializedName("EndDate")
	private String EndDate;
	@SerializedName("DaysOfWeek")
	private String DaysOfWeek;
	@SerializedName("StartDate")
	private String StartDate;
	@SerializedName("TypeOfBlocking")
	private String TypeOfBlocking;
	@SerializedName("HotelId")
	private int HotelId;
	/**
	 * The counts default to 0 when the JSON omits them, so an absent count and an explicit 0 look
	 * the same.
	 */
	@SerializedName("NoOfBlockedInventory")
	private int NoOfBlockedInventory;
	@SerializedName("NoOfAvailableInventory")
	private int NoOfAvailableInventory;
	/**
	 * Null unless the JSON carries a "Hotels" object or setHotels is called.
	 */
	@SerializedName("Hotels")
	private HotelDetails Hotels;


	public String getDaysOfWeek(){
		return DaysOfWeek;
	}

	public String getEndDate(){
		return EndDate;
	}

	public int getHotelId(){
		return HotelId;
	}

	public int getManageRoomInventoryId(){
		return ManageRoomInventoryId;
	}

	public int getNoOfAvailableInventory(){
		return NoOfAvailableInventory;
	}

	public int getNoOfBlockedInventory(){
		return NoOfBlockedInventory;
	}

	public String getRoomType(){
		return RoomType;
	}

	public String getStartDate(){
		return StartDate;
	}

	public String getTypeOfBlocking(){
		return TypeOfBlocking;
	}

	public void setDaysOfWeek(String daysOfWeek){
		this.DaysOfWeek = daysOfWeek;
	}

	public void setEndDate(String endDate){
		this.EndDate = endDate;
	}

	public void setHotelId(int hotelId){
		this.HotelId = hotelId;
	}

	public void setManageRoomInventoryId(int manageRoomInventoryId){
		this.ManageRoomInventoryId = manageRoomInventoryId;
	}

	public void setNoOfAvailableInventory(int noOfAvailableInventory){
		this.NoOfAvailableInventory = noOfAvailableInventory;
	}

	public void setNoOfBlockedInventory(int noOfBlockedInventory){
		this.NoOfBlockedInventory = noOfBlockedInventory;
	}

	public void setRoomType(String roomType){
		this.RoomType = roomType;
	}

	public void setStartDate(String startDate){
		this.StartDate = startDate;
	}

	public void setTypeOfBlocking(String typeOfBlocking){
		this.TypeOfBlocking = typeOfBlocking;
	}

	public HotelDetails getHotels() {
		return Hotels;
	}

	public void setHotels(HotelDetails hotels) {
		Hotels = hotels;
	}
}
