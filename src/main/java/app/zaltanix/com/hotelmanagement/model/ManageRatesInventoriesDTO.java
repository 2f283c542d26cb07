/*
 * Describes one rate and inventory rule for a hotel room type: a start and end date, a
 * days-of-week string and a rate type. It also holds declared, sell, net and GST amounts for
 * single, double and triple occupancy, plus extra adult, child and infant charges with net
 * counterparts. Gson maps each field through its SerializedName key. Three constructors build a
 * rule with an id and a linked HotelDetails, with an id only, or with neither. All amounts are
 * whole ints that are stored unchecked, and the class keeps no relation between declared, sell and
 * net values.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class ManageRatesInventoriesDTO implements Serializable {
    /**
     * The rule's identifier. It stays 0 when the rule is built by the no-arg constructor or the
     * constructor without an id, because int fields default to zero.
     */
    @SerializedName("ManageRateInventoryId")
    private int ManageRateInventoryId;
    @SerializedName("RoomType")
    private String RoomType;
    /**
     * StartDate and EndDate are java.util.Date objects, so Gson must turn the JSON text into dates
     * using its configured date format. Nothing checks that StartDate falls on or before EndDate.
     */
    @SerializedName("StartDate")
    private Date StartDate;
    @SerializedName("EndDate")
    private Date EndDate;
    /**
     * The days of the week are held as one string, and this class never parses or checks its
     * format.
     */
    @SerializedName("DaysOfWeek")
    private String DaysOfWeek;
    @SerializedName("TypeOfRate")
    private String TypeOfRate;
    @SerializedName("HotelId")
    private int HotelId;

    /**
     * The linked hotel details. Only the full constructor or setHotels sets this field; otherwise
     * it stays null. It is stored separately from HotelId, and nothing keeps the two in agreement.
     */
    @SerializedName("Hotels")
    private HotelDetails Hotels;
    /**
     * Declared, sell and net amounts exist once each for single, double and triple occupancy, and
     * none is computed from another. For example, a sell rate of 3000 and a net rate of 2500 are
     * both stored exactly as given, even if they disagree with the declared rate.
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
    /**
     * GST is stored per occupancy as the int given. Nothing in this class applies it to any rate.
     */
    @SerializedName("GSTForSingle")
    private int GSTForSingle;
    @SerializedName("GSTForDouble")
    private int GSTForDouble;
    @SerializedName("GSTForTriple")
    private int GSTForTriple;
    /**
     * The three extra-person charges pair with the three Net charges below. All six are
     * independent ints, so changing one leaves its pair untouched.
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
     * Leaves every int at 0 and every reference null. Gson can use this constructor when it reads
     * JSON into a new object.
     */
    public ManageRatesInventoriesDTO() {
    }

    /**
     * Full constructor: sets every field, including the id and the linked HotelDetails. Most
     * arguments are ints in a fixed order, so swapping two of them still compiles but stores the
     * wrong amounts. Note that hotelId and hotels come before roomType here.
     */
    public ManageRatesInventoriesDTO(int manageRateInventoryId,
                                     int hotelId, HotelDetails hotels,
                                     String roomType,
                                     Date startDate,
                                     Date endDate,
                                     String daysOfWeek,
                                     String typeOfRate,
                                     int declaredRateForSingle,
                                     int declaredRateForDouble,
                                     int declaredRateForTriple,
                                     int sellRateForSingle,
                                     int sellRateForDouble,
                                     int sellRateForTriple,
                                     int netRateForSingle,
                                     int netRateForDouble,
                                     int netRateForTriple,
                                     int GSTForSingle,
                                     int GSTForDouble,
                                     int GSTForTriple,
                                     int extraAdultCharges,
                                     int extraChildCharges,
                                     int infantCharges,
                                     int netExtraAdultCharges,
                                     int netExtraChildCharges,
                                     int netInfantCharges) {

        this.ManageRateInventoryId = manageRateInventoryId;
        this.RoomType = roomType;
        this.StartDate = startDate;
        this.EndDate = endDate;
        this.DaysOfWeek = daysOfWeek;
        this.TypeOfRate = typeOfRate;
        this.HotelId = hotelId;
        // The HotelDetails reference is stored as passed, and null is accepted.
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
     * Same as the full constructor but without a HotelDetails argument, so Hotels stays null until
     * setHotels is called.
     */
    public ManageRatesInventoriesDTO(int manageRateInventoryId,
                                     int hotelId,
                                     String roomType,
                                     Date startDate,
                                     Date endDate,
                                     String daysOfWeek,
                                     String typeOfRate,
                                     int declaredRateForSingle,
                                     int declaredRateForDouble,
                                     int declaredRateForTriple,
                                     int sellRateForSingle,
                                     int sellRateForDouble,
                                     int sellRateForTriple,
                                     int netRateForSingle,
                                     int netRateForDouble,
                                     int netRateForTriple,
                                     int GSTForSingle,
                                     int GSTForDouble,
                                     int GSTForTriple,
                                     int extraAdultCharges,
                                     int extraChildCharges,
                                     int infantCharges,
                                     int netExtraAdultCharges,
                                     int netExtraChildCharges,
                                     int netInfantCharges) {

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
     * Constructor without an id: ManageRateInventoryId keeps its default of 0 and Hotels stays
     * null. Here hotelId comes first, so this argument order differs from both other constructors.
     */
    public ManageRatesInventoriesDTO(int hotelId,
                                     String roomType,
                                     Date startDate,
                                     Date endDate,
                                     String daysOfWeek,
                                     String typeOfRate,
                                     int declaredRateForSingle,
                                     int declaredRateForDouble,
                                     int declaredRateForTriple,
                                     int sellRateForSingle,
                                     int sellRateForDouble,
                                     int sellRateForTriple,
                                     int netRateForSingle,
                                     int netRateForDouble,
                                     int netRateForTriple,
                                     int GSTForSingle,
                                     int GSTForDouble,
                                     int GSTForTriple,
                                     int extraAdultCharges,
                                     int extraChildCharges,
                                     int infantCharges,
                                     int netExtraAdultCharges,
                                     int netExtraChildCharges,
                                     int netInfantCharges) {

        // The id is the one field this body never assigns.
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
     * Each getter returns the stored value directly.
     */
    public String getDaysOfWeek() {
        return DaysOfWeek;
    }

    public int getDeclaredRateForDouble() {
        return DeclaredRateForDouble;
    }

    public int getDeclaredRateForSingle() {
        return DeclaredRateForSingle;
    }

    public int getDeclaredRateForTriple() {
        return DeclaredRateForTriple;
    }

    /**
     * Returns the Date object held here, not a copy, so a caller who changes it also changes this
     * rule.
     */
    public Date getEndDate() {
        return EndDate;
    }

    public int getExtraAdultCharges() {
        return ExtraAdultCharges;
    }

    public int getExtraChildCharges() {
        return ExtraChildCharges;
    }

    public int getGSTForDouble() {
        return GSTForDouble;
    }

    public int getGSTForSingle() {
        return GSTForSingle;
    }

    public int getGSTForTriple() {
        return GSTForTriple;
    }

    public int getHotelId() {
        return HotelId;
    }

    /**
     * Returns null unless the rule was built with the full constructor or setHotels was called.
     */
    public HotelDetails getHotels() {
        return Hotels;
    }

    public int getInfantCharges() {
        return InfantCharges;
    }

    /**
     * Returns 0 for rules made by the no-arg or no-id constructor until setManageRateInventoryId
     * is called.
     */
    public int getManageRateInventoryId() {
        return ManageRateInventoryId;
    }

    public int getNetExtraAdultCharges() {
        return NetExtraAdultCharges;
    }

    public int getNetExtraChildCharges() {
        return NetExtraChildCharges;
    }

    public int getNetInfantCharges() {
        return NetInfantCharges;
    }

    public int getNetRateForDouble() {
        return NetRateForDouble;
    }

    public int getNetRateForSingle() {
        return NetRateForSingle;
    }

    public int getNetRateForTriple() {
        return NetRateForTriple;
    }

    public String getRoomType() {
        return RoomType;
    }

    public int getSellRateForDouble() {
        return SellRateForDouble;
    }

    public int getSellRateForSingle() {
        return SellRateForSingle;
    }

    public int getSellRateForTriple() {
        return SellRateForTriple;
    }

    /**
     * Like getEndDate, this returns the held Date object itself.
     */
    public Date getStartDate() {
        return StartDate;
    }

    public String getTypeOfRate() {
        return TypeOfRate;
    }

    /**
     * Setters store each value without range checks, so negative or zero amounts are accepted as
     * they are.
     */
    public void setDaysOfWeek(String daysOfWeek) {
        DaysOfWeek = daysOfWeek;
    }

    public void setDeclaredRateForDouble(int declaredRateForDouble) {
        DeclaredRateForDouble = declaredRateForDouble;
    }

    public void setDeclaredRateForSingle(int declaredRateForSingle) {
        DeclaredRateForSingle = declaredRateForSingle;
    }

    public void setDeclaredRateForTriple(int declaredRateForTriple) {
        DeclaredRateForTriple = declaredRateForTriple;
    }

    /**
     * Nothing stops an end date that falls before the start date.
     */
    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }

    public void setExtraAdultCharges(int extraAdultCharges) {
        ExtraAdultCharges = extraAdultCharges;
    }

    public void setExtraChildCharges(int extraChildCharges) {
        ExtraChildCharges = extraChildCharges;
    }

    /**
     * The parameter has the same name as the field, so this. is needed. Without it, the value
     * would be assigned to the parameter itself and the field would keep its old value. The other
     * two GST setters follow the same rule.
     */
    public void setGSTForDouble(int GSTForDouble) {
        this.GSTForDouble = GSTForDouble;
    }

    public void setGSTForSingle(int GSTForSingle) {
        this.GSTForSingle = GSTForSingle;
    }

    public void setGSTForTriple(int GSTForTriple) {
        this.GSTForTriple = GSTForTriple;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    /**
     * Setting the nested hotel does not update HotelId, and setHotelId does not change Hotels.
     */
    public void setHotels(HotelDetails hotels) {
        Hotels = hotels;
    }

    public void setInfantCharges(int infantCharges) {
        InfantCharges = infantCharges;
    }

    /**
     * Lets a rule built by the no-id constructor receive its id later.
     */
    public void setManageRateInventoryId(int manageRateInventoryId) {
        ManageRateInventoryId = manageRateInventoryId;
    }

    public void setNetExtraAdultCharges(int netExtraAdultCharges) {
        NetExtraAdultCharges = netExtraAdultCharges;
    }

    public void setNetExtraChildCharges(int netExtraChildCharges) {
        NetExtraChildCharges = netExtraChildCharges;
    }

    public void setNetInfantCharges(int netInfantCharges) {
        NetInfantCharges = netInfantCharges;
    }

    /**
     * The net rate setters change only their own occupancy; the sell and declared rates stay as
     * they were.
     */
    public void setNetRateForDouble(int netRateForDouble) {
        NetRateForDouble = netRateForDouble;
    }

    public void setNetRateForSingle(int netRateForSingle) {
        NetRateForSingle = netRateForSingle;
    }

    public void setNetRateForTriple(int netRateForTriple) {
        NetRateForTriple = netRateForTriple;
    }

    public void setRoomType(String roomType) {
        RoomType = roomType;
    }

    public void setSellRateForDouble(int sellRateForDouble) {
        SellRateForDouble = sellRateForDouble;
    }

    public void setSellRateForSingle(int sellRateForSingle) {
        SellRateForSingle = sellRateForSingle;
    }

    public void setSellRateForTriple(int sellRateForTriple) {
        SellRateForTriple = sellRateForTriple;
    }

    /**
     * Keeps the Date reference it is given, so later changes the caller makes to that Date also
     * show in this rule.
     */
    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }

    /**
     * The rate type is free text, and no set of allowed values is enforced.
     */
    public void setTypeOfRate(String typeOfRate) {
        TypeOfRate = typeOfRate;
    }
}
