/*
 * Holds one rate inventory record for a hotel room type: declared, sell and net rates plus GST for
 * single, double and triple occupancy, and extra adult, child and infant charges with their net
 * counterparts. Gson fills each field from a JSON key spelled exactly like the field, and the
 * class is Serializable so an instance can be passed as a whole. Three constructors fill
 * progressively more fields. The getters and setters read and write fields directly, with no
 * checks or derived values, so every figure arrives already computed.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Rates and charges are plain ints, so they hold whole amounts only. None is computed from another
 * here, so keeping sell, net and GST figures consistent is up to whoever sets them.
 */
public class RateInventory implements Serializable {

    /**
     * The serialized names match the field names exactly, including capitals. Renaming a Java
     * field leaves its JSON key unchanged, but editing an annotation changes which JSON key fills
     * the field.
     */
    @SerializedName("RateInventoryId")
    private int RateInventoryId;
    @SerializedName("RoomType")
    private String RoomType;
    /**
     * Dates and DaysOfWeek stay raw strings; this class never parses them, so their format is
     * whatever the JSON or the caller supplies.
     */
    @SerializedName("Dates")
    private String Dates;
    @SerializedName("DaysOfWeek")
    private String DaysOfWeek;
    @SerializedName("TypeOfRate")
    private String TypeOfRate;
    @SerializedName("HotelId")
    private int HotelId;
    /**
     * Nested hotel object, filled only by the longest constructor, setHotels, or a JSON "Hotels"
     * key. Otherwise it is null, even when HotelId is set.
     */
    @SerializedName("Hotels")
    private HotelDetails Hotels;
    /**
     * Declared, sell, net and GST figures each come in single, double and triple variants, one int
     * per occupancy level, so use the getter that matches the occupancy.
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
     * Extra adult, child and infant charges have separate net variants below, and the two sets are
     * independent ints.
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
     * The no-argument constructor leaves ints at 0 and references null. Gson uses it when
     * deserializing and then writes fields from the JSON keys present, so any absent key keeps
     * these defaults.
     */
    public RateInventory() {

    }

    /**
     * Builds a record without an id, so RateInventoryId stays 0 and Hotels stays null. The
     * parameter order puts hotelId first, ahead of roomType, unlike the field order. With twenty
     * ints in a row, a shifted argument still compiles and silently lands in the wrong field.
     */
    public RateInventory(int hotelId, String roomType, String dates, String daysOfWeek,
                         String typeOfRate, int declaredRateForSingle, int declaredRateForDouble,
                         int declaredRateForTriple, int sellRateForSingle, int sellRateForDouble,
                         int sellRateForTriple, int netRateForSingle, int netRateForDouble,
                         int netRateForTriple, int GSTForSingle, int GSTForDouble, int GSTForTriple,
                         int extraAdultCharges, int extraChildCharges, int infantCharges,
                         int netExtraAdultCharges, int netExtraChildCharges, int netInfantCharges) {

        RoomType = roomType;
        Dates = dates;
        DaysOfWeek = daysOfWeek;
        TypeOfRate = typeOfRate;
        HotelId = hotelId;
        DeclaredRateForSingle = declaredRateForSingle;
        DeclaredRateForDouble = declaredRateForDouble;
        DeclaredRateForTriple = declaredRateForTriple;
        SellRateForSingle = sellRateForSingle;
        SellRateForDouble = sellRateForDouble;
        SellRateForTriple = sellRateForTriple;
        NetRateForSingle = netRateForSingle;
        NetRateForDouble = netRateForDouble;
        NetRateForTriple = netRateForTriple;
        // The GST parameters share the field names, so this. is required here. Without it, each
        // line assigns the parameter to itself and the field stays 0.
        this.GSTForSingle = GSTForSingle;
        this.GSTForDouble = GSTForDouble;
        this.GSTForTriple = GSTForTriple;
        ExtraAdultCharges = extraAdultCharges;
        ExtraChildCharges = extraChildCharges;
        InfantCharges = infantCharges;
        NetExtraAdultCharges = netExtraAdultCharges;
        NetExtraChildCharges = netExtraChildCharges;
        NetInfantCharges = netInfantCharges;

    }

    /**
     * Same as the first constructor, but with rateInventoryId leading, for records that already
     * have an id. Hotels is still left null.
     */
    public RateInventory(int rateInventoryId, int hotelId, String roomType, String dates, String daysOfWeek, String typeOfRate,
                         int declaredRateForSingle, int declaredRateForDouble, int declaredRateForTriple, int sellRateForSingle,
                         int sellRateForDouble, int sellRateForTriple, int netRateForSingle, int netRateForDouble,
                         int netRateForTriple, int GSTForSingle, int GSTForDouble, int GSTForTriple,
                         int extraAdultCharges, int extraChildCharges, int infantCharges,
                         int netExtraAdultCharges, int netExtraChildCharges, int netInfantCharges) {

        RateInventoryId = rateInventoryId;
        RoomType = roomType;
        Dates = dates;
        DaysOfWeek = daysOfWeek;
        TypeOfRate = typeOfRate;
        HotelId = hotelId;
        DeclaredRateForSingle = declaredRateForSingle;
        DeclaredRateForDouble = declaredRateForDouble;
        DeclaredRateForTriple = declaredRateForTriple;
        SellRateForSingle = sellRateForSingle;
        SellRateForDouble = sellRateForDouble;
        SellRateForTriple = sellRateForTriple;
        NetRateForSingle = netRateForSingle;
        NetRateForDouble = netRateForDouble;
        NetRateForTriple = netRateForTriple;
        this.GSTForSingle = GSTForSingle;
        this.GSTForDouble = GSTForDouble;
        this.GSTForTriple = GSTForTriple;
        ExtraAdultCharges = extraAdultCharges;
        ExtraChildCharges = extraChildCharges;
        InfantCharges = infantCharges;
        NetExtraAdultCharges = netExtraAdultCharges;
        NetExtraChildCharges = netExtraChildCharges;
        NetInfantCharges = netInfantCharges;

    }

    /**
     * Fills every field, with the hotel object placed third, after rateInventoryId and hotelId.
     * Nothing checks that hotels matches hotelId.
     */
    public RateInventory(int rateInventoryId, int hotelId, HotelDetails hotels, String roomType, String dates, String daysOfWeek, String typeOfRate,
                         int declaredRateForSingle, int declaredRateForDouble, int declaredRateForTriple,
                         int sellRateForSingle, int sellRateForDouble, int sellRateForTriple,
                         int netRateForSingle, int netRateForDouble, int netRateForTriple,
                         int GSTForSingle, int GSTForDouble, int GSTForTriple, int extraAdultCharges,
                         int extraChildCharges, int infantCharges, int netExtraAdultCharges,
                         int netExtraChildCharges, int netInfantCharges) {

        RateInventoryId = rateInventoryId;
        RoomType = roomType;
        Dates = dates;
        DaysOfWeek = daysOfWeek;
        TypeOfRate = typeOfRate;
        HotelId = hotelId;
        // Only this constructor assigns Hotels, and it stores the reference, so later changes to
        // that HotelDetails object show through this record.
        Hotels = hotels;
        DeclaredRateForSingle = declaredRateForSingle;
        DeclaredRateForDouble = declaredRateForDouble;
        DeclaredRateForTriple = declaredRateForTriple;
        SellRateForSingle = sellRateForSingle;
        SellRateForDouble = sellRateForDouble;
        SellRateForTriple = sellRateForTriple;
        NetRateForSingle = netRateForSingle;
        NetRateForDouble = netRateForDouble;
        NetRateForTriple = netRateForTriple;
        this.GSTForSingle = GSTForSingle;
        this.GSTForDouble = GSTForDouble;
        this.GSTForTriple = GSTForTriple;
        ExtraAdultCharges = extraAdultCharges;
        ExtraChildCharges = extraChildCharges;
        InfantCharges = infantCharges;
        NetExtraAdultCharges = netExtraAdultCharges;
        NetExtraChildCharges = netExtraChildCharges;
        NetInfantCharges = netInfantCharges;

    }

    /**
     * Returns the stored string unchanged; it is null if never set.
     */
    public String getDates() {
        return Dates;
    }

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
     * Null unless set by the full constructor, setHotels or a "Hotels" JSON key, so check it
     * before dereferencing.
     */
    public HotelDetails getHotels() {
        return Hotels;
    }

    public int getInfantCharges() {
        return InfantCharges;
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

    /**
     * Gives 0 for records built by the first or the no-argument constructor, since only the other
     * two constructors and deserialization assign this field.
     */
    public int getRateInventoryId() {
        return RateInventoryId;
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

    public String getTypeOfRate() {
        return TypeOfRate;
    }

    /**
     * Setters store values as given, with no range or null checks, so negative rates and null
     * strings are accepted.
     */
    public void setDates(String dates) {
        Dates = dates;
    }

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

    public void setExtraAdultCharges(int extraAdultCharges) {
        ExtraAdultCharges = extraAdultCharges;
    }

    public void setExtraChildCharges(int extraChildCharges) {
        ExtraChildCharges = extraChildCharges;
    }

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
     * Stores the reference, not a copy, and does not update HotelId to match.
     */
    public void setHotels(HotelDetails hotels) {
        Hotels = hotels;
    }

    public void setInfantCharges(int infantCharges) {
        InfantCharges = infantCharges;
    }

    public void setManageRateInventoryId(int manageRateInventoryId) {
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
     * Net rates are set independently of the sell rate and GST. For example, setting
     * SellRateForDouble to 3000 leaves NetRateForDouble and GSTForDouble untouched.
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
     * Accepts any string; this class enforces no list of rate types.
     */
    public void setTypeOfRate(String typeOfRate) {
        TypeOfRate = typeOfRate;
    }

}
