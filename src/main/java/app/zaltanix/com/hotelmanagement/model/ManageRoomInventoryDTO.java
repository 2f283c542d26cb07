/*
 * Holds one room-blocking record (room type, date range, days, blocking type, blocked and
 * available counts), read or written as JSON through Gson's SerializedName keys. The class that
 * keeps these same keys as strings never parses dates, but here StartDate and EndDate are
 * java.util.Date, so Gson must parse them. The JSON date text must match the date handling of the
 * Gson instance in use, and text it cannot parse makes reading the whole object fail.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ManageRoomInventoryDTO {
	@SerializedName("ManageRoomInventoryId")
	private int ManageRoomInventoryId;
	@SerializedName("RoomType")
	private String RoomType;
	/**
	 * Date is mutable, and the getters and setters pass the same reference, so changing a returned
	 * Date also changes this record.
	 */
	@SerializedName("EndDate")
	private Date EndDate;
	@SerializedName("DaysOfWeek")
	private String DaysOfWeek;
	@SerializedName("StartDate")
	private Date StartDate;
	@SerializedName("TypeOfBlocking")
	private String TypeOfBlocking;
	@SerializedName("HotelId")
	private int HotelId;
	/**
	 * The blocked and available counts are stored separately, and neither is computed from the
	 * other.
	 */
	@SerializedName("NoOfBlockedInventory")
	private int NoOfBlockedInventory;
	@SerializedName("NoOfAvailableInventory")
	private int NoOfAvailableInventory;
	@SerializedName("Hotels")
	private HotelDetails Hotels;


	public String getDaysOfWeek(){
		return DaysOfWeek;
	}

	public Date getEndDate(){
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

	public Date getStartDate(){
		return StartDate;
	}

	public String getTypeOfBlocking(){
		return TypeOfBlocking;
	}

	public void setDaysOfWeek(String daysOfWeek){
		this.DaysOfWeek = daysOfWeek;
	}

	public void setEndDate(Date endDate){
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

	public void setStartDate(Date startDate){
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
