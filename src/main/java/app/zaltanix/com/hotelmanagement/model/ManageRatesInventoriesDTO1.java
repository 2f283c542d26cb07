/*
 * Carries one room-type rate record to and from JSON, with Gson mapping each field to the key in
 * its SerializedName annotation. Rates come in parallel single, double and triple sets (declared,
 * sell, net, GST), plus extra-person charges and their net counterparts, all as whole ints. The
 * class does no arithmetic or validation, so every getter returns exactly what a constructor,
 * setter or deserialization stored. The constructors fill different subsets of fields, and any
 * field a constructor skips keeps its Java default of 0 or null.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

public class ManageRatesInventoriesDTO1{
	/**
	 * Gson matches keys case-sensitively, so the annotation value, not the Java field name, must
	 * equal the JSON key. A field can be renamed freely, but changing an annotation stops that key
	 * from being read or written.
	 */
	@SerializedName("ManageRateInventoryId")
	private int ManageRateInventoryId;
	@SerializedName("RoomType")
	private String RoomType;
	/**
	 * Dates are plain strings, so nothing is parsed or range-checked here. A StartDate later than
	 * EndDate is stored as given, and the format is whatever the sender used.
	 */
	@SerializedName("StartDate")
	private String StartDate;
	@SerializedName("EndDate")
	private String EndDate;
	/**
	 * A single free-form string that the class never splits or checks.
	 */
	@SerializedName("DaysOfWeek")
	private String DaysOfWeek;
	@SerializedName("TypeOfRate")
	private String TypeOfRate;
	@SerializedName("HotelId")
	private int HotelId;
	/**
	 * The rates are ints, so a JSON value with a fraction, such as 1499.5, makes Gson fail to read
	 * the whole object, while 1499.0 is accepted as 1499.
	 */
	@SerializedName("DeclaredRateForSingle")
	private int DeclaredRateForSingle;
	@SerializedName("DeclaredRateForDouble")
	private int DeclaredRateForDouble;
	@SerializedName("DeclaredRateForTriple")
	private int DeclaredRateForTriple;
	@SerializedName("SellRateForSingle")
	private int SellRateForSingle;
	@SerializedName("SellRateForDouble")
	private int SellRateForDouble;
	@SerializedName("SellRateForTriple")
	private int SellRateForTriple;
	@SerializedName("NetRateForSingle")
	private int NetRateForSingle;
	@SerializedName("NetRateForDouble")
	private int NetRateForDouble;
	@SerializedName("NetRateForTriple")
	private int NetRateForTriple;
	@SerializedName("GSTForSingle")
	private int GSTForSingle;
	@SerializedName("GSTForDouble")
	private int GSTForDouble;
	@SerializedName("GSTForTriple")
	private int GSTForTriple;
	/**
	 * The gross extra-person charges and their Net versions are independent fields, and no Net
	 * value is derived from its gross one.
	 */
	@SerializedName("ExtraAdultCharges")
	private int ExtraAdultCharges;
	@SerializedName("ExtraChildCharges")
	private int ExtraChildCharges;
	@SerializedName("InfantCharges")
	private int InfantCharges;
	@SerializedName("NetExtraAdultCharges")
	private int NetExtraAdultCharges;
	@SerializedName("NetExtraChildCharges")
	private int NetExtraChildCharges;
	@SerializedName("NetInfantCharges")
	private int NetInfantCharges;
	/**
	 * A nested object under the "Hotels" key. Only the first constructor, setHotels and
	 * deserialization fill it, so objects built any other way hold null here.
	 */
	@SerializedName("Hotels")
	private HotelDetails Hotels;

	/**
	 * Fills every field, including Hotels. Parameters run id, room type, dates, days, rate type,
	 * hotel id and hotels, then the rate groups in field order. The HotelDetails reference is
	 * stored as passed, so later changes to that object show through getHotels.
	 */
	public ManageRatesInventoriesDTO1(int manageRateInventoryId, String roomType,
									  String startDate, String endDate, String daysOfWeek,
									  String typeOfRate, int hotelId, HotelDetails hotels, int declaredRateForSingle,
									  int declaredRateForDouble, int declaredRateForTriple,
									  int sellRateForSingle, int sellRateForDouble, int sellRateForTriple,
									  int netRateForSingle, int netRateForDouble, int netRateForTriple,
									  int GSTForSingle, int GSTForDouble, int GSTForTriple,
									  int extraAdultCharges, int extraChildCharges, int infantCharges,
									  int netExtraAdultCharges, int netExtraChildCharges, int netInfantCharges) {
		this.ManageRateInventoryId = manageRateInventoryId;
		this.RoomType = roomType;
		this.StartDate = startDate;
		this.EndDate = endDate;
		this.DaysOfWeek = daysOfWeek;
		this.TypeOfRate = typeOfRate;
		this.HotelId = hotelId;
		this.Hotels = hotels;
		this.DeclaredRateForSingle = declaredRateForSingle;
		this.DeclaredRateForDouble = declaredRateForDouble;
		this.DeclaredRateForTriple = declaredRateForTriple;
		this.SellRateForSingle = sellRateForSingle;
		this.SellRateForDouble = sellRateForDouble;
		this.SellRateForTriple = sellRateForTriple;
		this.NetRateForSingle = netRateForSingle;
		this.NetRateForDouble = netRateForDouble;
		this.NetRateForTriple = netRateForTriple;
		// The GST parameters share the exact field names, so this. is what selects the field.
		// Without it, the parameter would be assigned to itself and the field would stay 0.
		this.GSTForSingle = GSTForSingle;
		this.GSTForDouble = GSTForDouble;
		this.GSTForTriple = GSTForTriple;
		this.ExtraAdultCharges = extraAdultCharges;
		this.ExtraChildCharges = extraChildCharges;
		this.InfantCharges = infantCharges;
		this.NetExtraAdultCharges = netExtraAdultCharges;
		this.NetExtraChildCharges = netExtraChildCharges;
		this.NetInfantCharges = netInfantCharges;
	}

	/**
	 * Fills the same fields as the first constructor except Hotels, with hotelId in second place.
	 * Because its first two parameters are both int, a call starting (id, hotelId, roomType, ...)
	 * binds here. The otherwise matching overload below is chosen when the String room type comes
	 * second.
	 */
	public ManageRatesInventoriesDTO1(int manageRateInventoryId,int hotelId, String roomType,
									  String startDate, String endDate, String daysOfWeek,
									  String typeOfRate, int declaredRateForSingle,
									  int declaredRateForDouble, int declaredRateForTriple,
									  int sellRateForSingle, int sellRateForDouble, int sellRateForTriple,
									  int netRateForSingle, int netRateForDouble, int netRateForTriple,
									  int GSTForSingle, int GSTForDouble, int GSTForTriple,
									  int extraAdultCharges, int extraChildCharges, int infantCharges,
									  int netExtraAdultCharges, int netExtraChildCharges, int netInfantCharges) {
		this.ManageRateInventoryId = manageRateInventoryId;
		this.RoomType = roomType;
		this.StartDate = startDate;
		this.EndDate = endDate;
		this.DaysOfWeek = daysOfWeek;
		this.TypeOfRate = typeOfRate;
		this.HotelId = hotelId;
		this.DeclaredRateForSingle = declaredRateForSingle;
		this.DeclaredRateForDouble = declaredRateForDouble;
		this.DeclaredRateForTriple = declaredRateForTriple;
		this.SellRateForSingle = sellRateForSingle;
		this.SellRateForDouble = sellRateForDouble;
		this.SellRateForTriple = sellRateForTriple;
		this.NetRateForSingle = netRateForSingle;
		this.NetRateForDouble = netRateForDouble;
		this.NetRateForTriple = netRateForTriple;
		this.GSTForSingle = GSTForSingle;
		this.GSTForDouble = GSTForDouble;
		this.GSTForTriple = GSTForTriple;
		this.ExtraAdultCharges = extraAdultCharges;
		this.ExtraChildCharges = extraChildCharges;
		this.InfantCharges = infantCharges;
		this.NetExtraAdultCharges = netExtraAdultCharges;
		this.NetExtraChildCharges = netExtraChildCharges;
		this.NetInfantCharges = netInfantCharges;
	}

	/**
	 * Omits the record id as well as Hotels. For example, passing hotelId 5 and room type "Deluxe"
	 * gives getHotelId() == 5, getManageRateInventoryId() == 0 and getHotels() == null.
	 */
	public ManageRatesInventoriesDTO1(int hotelId, String roomType,
									  String startDate, String endDate, String daysOfWeek,
									  String typeOfRate, int declaredRateForSingle,
									  int declaredRateForDouble, int declaredRateForTriple,
									  int sellRateForSingle, int sellRateForDouble, int sellRateForTriple,
									  int netRateForSingle, int netRateForDouble, int netRateForTriple,
									  int GSTForSingle, int GSTForDouble, int GSTForTriple,
									  int extraAdultCharges, int extraChildCharges, int infantCharges,
									  int netExtraAdultCharges, int netExtraChildCharges, int netInfantCharges) {
		this.RoomType = roomType;
		this.StartDate = startDate;
		this.EndDate = endDate;
		this.DaysOfWeek = daysOfWeek;
		this.TypeOfRate = typeOfRate;
		this.HotelId = hotelId;
		this.DeclaredRateForSingle = declaredRateForSingle;
		this.DeclaredRateForDouble = declaredRateForDouble;
		this.DeclaredRateForTriple = declaredRateForTriple;
		this.SellRateForSingle = sellRateForSingle;
		this.SellRateForDouble = sellRateForDouble;
		this.SellRateForTriple = sellRateForTriple;
		this.NetRateForSingle = netRateForSingle;
		this.NetRateForDouble = netRateForDouble;
		this.NetRateForTriple = netRateForTriple;
		this.GSTForSingle = GSTForSingle;
		this.GSTForDouble = GSTForDouble;
		this.GSTForTriple = GSTForTriple;
		this.ExtraAdultCharges = extraAdultCharges;
		this.ExtraChildCharges = extraChildCharges;
		this.InfantCharges = infantCharges;
		this.NetExtraAdultCharges = netExtraAdultCharges;
		this.NetExtraChildCharges = netExtraChildCharges;
		this.NetInfantCharges = netInfantCharges;
	}

	/**
	 * Takes the same 25 values as the hotelId-second overload, but with hotelId after typeOfRate.
	 * A leading int followed by a String selects this overload. Hotels stays null.
	 */
	public ManageRatesInventoriesDTO1(int manageRateInventoryId, String roomType,
									  String startDate, String endDate, String daysOfWeek,
									  String typeOfRate, int hotelId, int declaredRateForSingle,
									  int declaredRateForDouble, int declaredRateForTriple,
									  int sellRateForSingle, int sellRateForDouble, int sellRateForTriple,
									  int netRateForSingle, int netRateForDouble, int netRateForTriple,
									  int GSTForSingle, int GSTForDouble, int GSTForTriple,
									  int extraAdultCharges, int extraChildCharges, int infantCharges,
									  int netExtraAdultCharges, int netExtraChildCharges, int netInfantCharges) {
		this.ManageRateInventoryId = manageRateInventoryId;
		this.RoomType = roomType;
		this.StartDate = startDate;
		this.EndDate = endDate;
		this.DaysOfWeek = daysOfWeek;
		this.TypeOfRate = typeOfRate;
		this.HotelId = hotelId;
		this.DeclaredRateForSingle = declaredRateForSingle;
		this.DeclaredRateForDouble = declaredRateForDouble;
		this.DeclaredRateForTriple = declaredRateForTriple;
		this.SellRateForSingle = sellRateForSingle;
		this.SellRateForDouble = sellRateForDouble;
		this.SellRateForTriple = sellRateForTriple;
		this.NetRateForSingle = netRateForSingle;
		this.NetRateForDouble = netRateForDouble;
		this.NetRateForTriple = netRateForTriple;
		this.GSTForSingle = GSTForSingle;
		this.GSTForDouble = GSTForDouble;
		this.GSTForTriple = GSTForTriple;
		this.ExtraAdultCharges = extraAdultCharges;
		this.ExtraChildCharges = extraChildCharges;
		this.InfantCharges = infantCharges;
		this.NetExtraAdultCharges = netExtraAdultCharges;
		this.NetExtraChildCharges = netExtraChildCharges;
		this.NetInfantCharges = netInfantCharges;
	}

    /**
     * Leaves every int at 0 and every String and Hotels at null. Gson uses this no-argument
     * constructor when deserializing, so any key missing from the JSON leaves its field at these
     * defaults.
     */
    public ManageRatesInventoriesDTO1() {

    }

    /**
     * Like the hotelId-first overload, but with hotelId after typeOfRate. Both take 24 values and
     * are told apart by whether the first argument is an int or a String. Both leave the id at 0
     * and Hotels at null.
     */
    public ManageRatesInventoriesDTO1(String roomType, String startDate, String endDate,
									  String daysOfWeek, String typeOfRate, int hotelId,
									  int declaredRateForSingle, int declaredRateForDouble,
									  int declaredRateForTriple, int sellRateForSingle,
									  int sellRateForDouble, int sellRateForTriple,
									  int netRateForSingle, int netRateForDouble,
									  int netRateForTriple, int GSTForSingle, int GSTForDouble,
									  int GSTForTriple, int extraAdultCharges, int extraChildCharges,
									  int infantCharges, int netExtraAdultCharges,
									  int netExtraChildCharges, int netInfantCharges) {
		this.RoomType = roomType;
		this.StartDate = startDate;
		this.EndDate = endDate;
		this.DaysOfWeek = daysOfWeek;
		this.TypeOfRate = typeOfRate;
		this.HotelId = hotelId;
		this.DeclaredRateForSingle = declaredRateForSingle;
		this.DeclaredRateForDouble = declaredRateForDouble;
		this.DeclaredRateForTriple = declaredRateForTriple;
		this.SellRateForSingle = sellRateForSingle;
		this.SellRateForDouble = sellRateForDouble;
		this.SellRateForTriple = sellRateForTriple;
		this.NetRateForSingle = netRateForSingle;
		this.NetRateForDouble = netRateForDouble;
		this.NetRateForTriple = netRateForTriple;
		this.GSTForSingle = GSTForSingle;
		this.GSTForDouble = GSTForDouble;
		this.GSTForTriple = GSTForTriple;
		this.ExtraAdultCharges = extraAdultCharges;
		this.ExtraChildCharges = extraChildCharges;
		this.InfantCharges = infantCharges;
		this.NetExtraAdultCharges = netExtraAdultCharges;
		this.NetExtraChildCharges = netExtraChildCharges;
		this.NetInfantCharges = netInfantCharges;
	}

	/**
	 * The getters return stored values unchanged. A 0 from any int getter can mean a real zero or
	 * a field that nothing filled.
	 */
	public String getDaysOfWeek(){
		return DaysOfWeek;
	}

	public int getDeclaredRateForDouble(){
		return DeclaredRateForDouble;
	}

	public int getDeclaredRateForSingle(){
		return DeclaredRateForSingle;
	}

	public int getDeclaredRateForTriple(){
		return DeclaredRateForTriple;
	}

	public String getEndDate(){
		return EndDate;
	}

	public int getExtraAdultCharges(){
		return ExtraAdultCharges;
	}

	public int getExtraChildCharges(){
		return ExtraChildCharges;
	}

	public int getGSTForDouble(){
		return GSTForDouble;
	}

	public int getGSTForSingle(){
		return GSTForSingle;
	}

	public int getGSTForTriple(){
		return GSTForTriple;
	}

	public int getHotelId(){
		return HotelId;
	}

	public int getInfantCharges(){
		return InfantCharges;
	}

	public int getManageRateInventoryId(){
		return ManageRateInventoryId;
	}

	public int getNetExtraAdultCharges(){
		return NetExtraAdultCharges;
	}

	public int getNetExtraChildCharges(){
		return NetExtraChildCharges;
	}

	public int getNetInfantCharges(){
		return NetInfantCharges;
	}

	public int getNetRateForDouble(){
		return NetRateForDouble;
	}

	public int getNetRateForSingle(){
		return NetRateForSingle;
	}

	public int getNetRateForTriple(){
		return NetRateForTriple;
	}

	public String getRoomType(){
		return RoomType;
	}

	public int getSellRateForDouble(){
		return SellRateForDouble;
	}

	public int getSellRateForSingle(){
		return SellRateForSingle;
	}

	public int getSellRateForTriple(){
		return SellRateForTriple;
	}

	public String getStartDate(){
		return StartDate;
	}

	public String getTypeOfRate(){
		return TypeOfRate;
	}

	/**
	 * Returns null unless the first constructor, setHotels or a JSON "Hotels" value supplied an
	 * object, so callers must check for null before use.
	 */
	public HotelDetails getHotels() {
		return Hotels;
	}

	/**
	 * Each setter overwrites one field with no checks. Setters can be called in any order, and
	 * nothing keeps related values, such as a single rate and its GST, in step.
	 */
	public void setDaysOfWeek(String daysOfWeek){
		this.DaysOfWeek = daysOfWeek;
	}

	public void setDeclaredRateForDouble(int declaredRateForDouble){
		this.DeclaredRateForDouble = declaredRateForDouble;
	}

	public void setDeclaredRateForSingle(int declaredRateForSingle){
		this.DeclaredRateForSingle = declaredRateForSingle;
	}

	public void setDeclaredRateForTriple(int declaredRateForTriple){
		this.DeclaredRateForTriple = declaredRateForTriple;
	}

	public void setEndDate(String endDate){
		this.EndDate = endDate;
	}

	public void setExtraAdultCharges(int extraAdultCharges){
		this.ExtraAdultCharges = extraAdultCharges;
	}

	public void setExtraChildCharges(int extraChildCharges){
		this.ExtraChildCharges = extraChildCharges;
	}

	/**
	 * The same name shadowing applies here: setGSTForDouble(180) stores 180 only because of this.
	 */
	public void setGSTForDouble(int GSTForDouble){
		this.GSTForDouble = GSTForDouble;
	}

	public void setGSTForSingle(int GSTForSingle){
		this.GSTForSingle = GSTForSingle;
	}

	public void setGSTForTriple(int GSTForTriple){
		this.GSTForTriple = GSTForTriple;
	}

	/**
	 * Nothing keeps HotelId consistent with the Hotels object, and changing either one leaves the
	 * other as it was.
	 */
	public void setHotelId(int hotelId){
		this.HotelId = hotelId;
	}

	public void setInfantCharges(int infantCharges){
		this.InfantCharges = infantCharges;
	}

	public void setManageRateInventoryId(int manageRateInventoryId){
		this.ManageRateInventoryId = manageRateInventoryId;
	}

	public void setNetExtraAdultCharges(int netExtraAdultCharges){
		this.NetExtraAdultCharges = netExtraAdultCharges;
	}

	public void setNetExtraChildCharges(int netExtraChildCharges){
		this.NetExtraChildCharges = netExtraChildCharges;
	}

	public void setNetInfantCharges(int netInfantCharges){
		this.NetInfantCharges = netInfantCharges;
	}

	public void setNetRateForDouble(int netRateForDouble){
		this.NetRateForDouble = netRateForDouble;
	}

	public void setNetRateForSingle(int netRateForSingle){
		this.NetRateForSingle = netRateForSingle;
	}

	public void setNetRateForTriple(int netRateForTriple){
		this.NetRateForTriple = netRateForTriple;
	}

	public void setRoomType(String roomType){
		this.RoomType = roomType;
	}

	public void setSellRateForDouble(int sellRateForDouble){
		this.SellRateForDouble = sellRateForDouble;
	}

	public void setSellRateForSingle(int sellRateForSingle){
		this.SellRateForSingle = sellRateForSingle;
	}

	public void setSellRateForTriple(int sellRateForTriple){
		this.SellRateForTriple = sellRateForTriple;
	}

	public void setStartDate(String startDate){
		this.StartDate = startDate;
	}

	public void setTypeOfRate(String typeOfRate){
		this.TypeOfRate = typeOfRate;
	}

	/**
	 * No this. is needed here because the parameter differs from the field in the case of its
	 * first letter. A null argument clears the nested object.
	 */
	public void setHotels(HotelDetails hotels) {
		Hotels = hotels;
	}
}
