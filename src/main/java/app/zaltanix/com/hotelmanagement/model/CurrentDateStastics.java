/*
 * Holds one set of hotel dashboard figures in 109 private fields, each bound by a Gson
 * @SerializedName annotation to a JSON key, so Gson can read or write an object by reflection
 * directly on the fields. The figures fall into prefix families: Daily figures led by payment
 * pairs, unprefixed rate, room and booking figures, Weekly and Monthly blocks with rate groups and
 * payment pairs, and one SevenDay total. Each field has one getter that returns it and one setter
 * that overwrites it, with nothing derived, no shared state between instances and no required call
 * order.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class of current date statistics
 */
public class CurrentDateStastics {

    /**
     * Gson matches the annotation's string, not the Java field name, against the incoming key, and
     * the match is exact and case-sensitive. Renaming the field is harmless to parsing, while
     * editing the string, or receiving "b2bDeclaredRate", leaves this field at 0. The B2B, OTA and
     * Offline groups in each period repeat one five-part shape: declared rate, discount amount,
     * extra charges, sell rate and total amount.
     */
    @SerializedName("B2BDeclaredRate")
    private int B2BDeclaredRate;
    /**
     * On writing, Gson's toJson emits each of these primitive fields under its annotated key,
     * zeros included, because a primitive has no null to skip. A freshly constructed object
     * therefore serializes to 109 keys, all holding 0 or 0.0.
     */
    @SerializedName("B2BDiscountAmount")
    private int B2BDiscountAmount;
    @SerializedName("B2BExtraCharges")
    private int B2BExtraCharges;
    @SerializedName("B2BSellRate")
    private int B2BSellRate;
    /**
     * Each int money field holds whole numbers only. Gson's int reader accepts 1500.0 because it
     * equals its int cast 1500. It rejects 1500.5 with a number-format error that aborts parsing
     * of the whole object, not just this field.
     */
    @SerializedName("B2BTotalAmount")
    private int B2BTotalAmount;
    /**
     * One of only five double fields, along with HotelRating, MonthlyARR, OccupancyPercentage and
     * WeeklyARR, so a fractional value such as 2345.75 survives here unchanged, unlike in the int
     * fields around it.
     */
    @SerializedName("DailyARR")
    private double DailyARR;
    /**
     * The Daily payment block pairs each payment kind with a Services field. The class keeps the
     * two as separate numbers and never adds them, so a caller wanting one combined figure, say
     * 800 plus 200, must sum the two getters itself.
     */
    @SerializedName("DailyBTCPostPaidPayment")
    private int DailyBTCPostPaidPayment;
    @SerializedName("DailyBTCPostPaidPaymentServices")
    private int DailyBTCPostPaidPaymentServices;
    @SerializedName("DailyBTCPrePaidPayment")
    private int DailyBTCPrePaidPayment;
    @SerializedName("DailyBTCPrePaidPaymentServices")
    private int DailyBTCPrePaidPaymentServices;
    @SerializedName("DailyCardPayment")
    private int DailyCardPayment;
    @SerializedName("DailyCardPaymentServices")
    private int DailyCardPaymentServices;
    @SerializedName("DailyCashPayment")
    private int DailyCashPayment;
    @SerializedName("DailyCashPaymentServicesServices")
    private int DailyCashPaymentServicesServices;
    @SerializedName("DailyOnlinePayment")
    private int DailyOnlinePayment;
    @SerializedName("DailyOnlinePaymentServices")
    private int DailyOnlinePaymentServices;
    @SerializedName("DailyOthersPayment")
    private int DailyOthersPayment;
    @SerializedName("DailyOthersPaymentServices")
    private int DailyOthersPaymentServices;
    /**
     * Held independently of the Daily payment fields above: no code here sums those fields or
     * checks them against this total, so any mismatch in the received data passes through
     * unchanged.
     */
    @SerializedName("DailyRevenueTotalCost")
    private int DailyRevenueTotalCost;
    @SerializedName("DailylyCheckInCounts")
    private int DailylyCheckInCounts;
    /**
     * Starts the unprefixed rate group: DeclaredRate, DiscountAmount, ExtraCharges, GSTAmount,
     * SellRate and TotalAmount. It stands beside, not above, the unprefixed B2B, OTA and Offline
     * groups, and none of these values is computed from the others.
     */
    @SerializedName("DeclaredRate")
    private int DeclaredRate;
    @SerializedName("DiscountAmount")
    private int DiscountAmount;
    /**
     * A key missing from the JSON and an explicit JSON null both leave this primitive at 0, since
     * Gson skips nulls for primitive fields. A caller therefore sees 0 both when nothing is
     * expected and when the key was never sent; the same holds for every int and double field
     * here.
     */
    @SerializedName("ExpectedCheckIn")
    private int ExpectedCheckIn;
    @SerializedName("ExpectedCheckOut")
    private int ExpectedCheckOut;
    @SerializedName("ExtraCharges")
    private int ExtraCharges;
    @SerializedName("GSTAmount")
    private int GSTAmount;
    /**
     * Stored as a double with no bound; the class does not clamp it to any scale, so whatever
     * number arrives is what the getter later returns.
     */
    @SerializedName("HotelRating")
    private double HotelRating;
    /**
     * The Monthly block has the same members as the Weekly block further down: ARR, three
     * five-field channel groups, six payment pairs and a GST figure. It adds
     * MonthlyRevenueTotalCost, which has no Weekly-prefixed twin, giving 30 Monthly fields against
     * 29 Weekly ones.
     */
    @SerializedName("MonthlyARR")
    private double MonthlyARR;
    @SerializedName("MonthlyB2BDeclaredRate")
    private int MonthlyB2BDeclaredRate;
    @SerializedName("MonthlyB2BDiscountAmount")
    private int MonthlyB2BDiscountAmount;
    @SerializedName("MonthlyB2BExtraCharges")
    private int MonthlyB2BExtraCharges;
    @SerializedName("MonthlyB2BSellRate")
    private int MonthlyB2BSellRate;
    @SerializedName("MonthlyB2BTotalAmount")
    private int MonthlyB2BTotalAmount;
    @SerializedName("MonthlyBTCPostPaidPayment")
    private int MonthlyBTCPostPaidPayment;
    @SerializedName("MonthlyBTCPostPaidPaymentServices")
    private int MonthlyBTCPostPaidPaymentServices;
    @SerializedName("MonthlyBTCPrePaidPayment")
    private int MonthlyBTCPrePaidPayment;
    @SerializedName("MonthlyBTCPrePaidPaymentServices")
    private int MonthlyBTCPrePaidPaymentServices;
    @SerializedName("MonthlyCardPayment")
    private int MonthlyCardPayment;
    @SerializedName("MonthlyCardPaymentServices")
    private int MonthlyCardPaymentServices;
    @SerializedName("MonthlyCashPayment")
    private int MonthlyCashPayment;
    @SerializedName("MonthlyCashPaymentServices")
    private int MonthlyCashPaymentServices;
    /**
     * Like GSTAmount and WeeklyGSTAmount, this is received as its own number; nothing here derives
     * tax from the sell or total amounts of the same period.
     */
    @SerializedName("MonthlyGSTAmount")
    private int MonthlyGSTAmount;
    @SerializedName("MonthlyOTADeclaredRate")
    private int MonthlyOTADeclaredRate;
    @SerializedName("MonthlyOTADiscountAmount")
    private int MonthlyOTADiscountAmount;
    @SerializedName("MonthlyOTAExtraCharges")
    private int MonthlyOTAExtraCharges;
    @SerializedName("MonthlyOTASellRate")
    private int MonthlyOTASellRate;
    @SerializedName("MonthlyOTATotalAmount")
    private int MonthlyOTATotalAmount;
    @SerializedName("MonthlyOfflineDeclaredRate")
    private int MonthlyOfflineDeclaredRate;
    @SerializedName("MonthlyOfflineDiscountAmount")
    private int MonthlyOfflineDiscountAmount;
    @SerializedName("MonthlyOfflineExtraCharges")
    private int MonthlyOfflineExtraCharges;
    @SerializedName("MonthlyOfflineSellRate")
    private int MonthlyOfflineSellRate;
    @SerializedName("MonthlyOfflineTotalAmount")
    private int MonthlyOfflineTotalAmount;
    /**
     * Each Monthly payment kind and its Services twin are set and read separately, so updating
     * MonthlyOnlinePayment alone leaves MonthlyOnlinePaymentServices at whatever it held before.
     */
    @SerializedName("MonthlyOnlinePayment")
    private int MonthlyOnlinePayment;
    @SerializedName("MonthlyOnlinePaymentServices")
    private int MonthlyOnlinePaymentServices;
    @SerializedName("MonthlyOthersPayment")
    private int MonthlyOthersPayment;
    @SerializedName("MonthlyOthersPaymentServices")
    private int MonthlyOthersPaymentServices;
    /**
     * This is the one Monthly figure with no Weekly-prefixed counterpart. SevenDayRevenueTotalCost
     * is a separate field, and nothing here ties the two together.
     */
    @SerializedName("MonthlyRevenueTotalCost")
    private int MonthlyRevenueTotalCost;
    /**
     * The unprefixed OTA group is independent of the Weekly and Monthly OTA groups. The class
     * never rolls one period into another, so setting WeeklyOTASellRate leaves this field as it
     * was.
     */
    @SerializedName("OTADeclaredRate")
    private int OTADeclaredRate;
    @SerializedName("OTADiscountAmount")
    private int OTADiscountAmount;
    @SerializedName("OTAExtraCharges")
    private int OTAExtraCharges;
    @SerializedName("OTASellRate")
    private int OTASellRate;
    @SerializedName("OTATotalAmount")
    private int OTATotalAmount;
    /**
     * Taken as received, not recomputed from the room counts below. If it were, 30 occupied of 40
     * rooms would give 75.0, but the class only stores the number it is given, with no range
     * check.
     */
    @SerializedName("OccupancyPercentage")
    private double OccupancyPercentage;
    @SerializedName("OfflineDeclaredRate")
    private int OfflineDeclaredRate;
    @SerializedName("OfflineDiscountAmount")
    private int OfflineDiscountAmount;
    @SerializedName("OfflineExtraCharges")
    private int OfflineExtraCharges;
    @SerializedName("OfflineSellRate")
    private int OfflineSellRate;
    @SerializedName("OfflineTotalAmount")
    private int OfflineTotalAmount;
    @SerializedName("SellRate")
    private int SellRate;
    /**
     * The only SevenDay-prefixed field. Like the other ints it cannot hold more than
     * 2,147,483,647; a larger JSON value makes Gson's int reader reject the input rather than wrap
     * around.
     */
    @SerializedName("SevenDayRevenueTotalCost")
    private int SevenDayRevenueTotalCost;
    @SerializedName("TodayBookingCount")
    private int TodayBookingCount;
    @SerializedName("TotalAmount")
    private int TotalAmount;
    /**
     * Taken as given; no code here adds TodayBookingCount to it or compares the two, so they agree
     * only as far as the received data does.
     */
    @SerializedName("TotalBookingTillDate")
    private int TotalBookingTillDate;
    @SerializedName("TotalMonthlyRoomSold")
    private int TotalMonthlyRoomSold;
    /**
     * The room counts are not tied together. For a total of 40 with 30 occupied and 2 blocked,
     * nothing forces unsold to be 8, and a negative or oversized count is stored just the same.
     */
    @SerializedName("TotalNoOfBlockedRooms")
    private int TotalNoOfBlockedRooms;
    @SerializedName("TotalNoOfOccupiedRooms")
    private int TotalNoOfOccupiedRooms;
    /**
     * May legitimately be 0, for example when the key is absent. Nothing in this class divides by
     * it, but a caller forming a ratio such as occupied over total must guard against that zero.
     */
    @SerializedName("TotalNoOfRooms")
    private int TotalNoOfRooms;
    @SerializedName("TotalNoOfUnSoldRooms")
    private int TotalNoOfUnSoldRooms;
    @SerializedName("TotalWeeklyRoomSold")
    private int TotalWeeklyRoomSold;
    /**
     * Opens the Weekly block. As a double, like DailyARR and MonthlyARR, it keeps fractions, while
     * every Weekly money figure after it is a whole-number int.
     */
    @SerializedName("WeeklyARR")
    private double WeeklyARR;
    @SerializedName("WeeklyB2BDeclaredRate")
    private int WeeklyB2BDeclaredRate;
    @SerializedName("WeeklyB2BDiscountAmount")
    private int WeeklyB2BDiscountAmount;
    @SerializedName("WeeklyB2BExtraCharges")
    private int WeeklyB2BExtraCharges;
    @SerializedName("WeeklyB2BSellRate")
    private int WeeklyB2BSellRate;
    @SerializedName("WeeklyB2BTotalAmount")
    private int WeeklyB2BTotalAmount;
    /**
     * The Weekly BTC figures come as post-paid and pre-paid pairs, each with its own Services
     * field, four ints in all. The class never merges them into one BTC total.
     */
    @SerializedName("WeeklyBTCPostPaidPayment")
    private int WeeklyBTCPostPaidPayment;
    @SerializedName("WeeklyBTCPostPaidPaymentServices")
    private int WeeklyBTCPostPaidPaymentServices;
    @SerializedName("WeeklyBTCPrePaidPayment")
    private int WeeklyBTCPrePaidPayment;
    @SerializedName("WeeklyBTCPrePaidPaymentServices")
    private int WeeklyBTCPrePaidPaymentServices;
    @SerializedName("WeeklyCardPayment")
    private int WeeklyCardPayment;
    @SerializedName("WeeklyCardPaymentServices")
    private int WeeklyCardPaymentServices;
    @SerializedName("WeeklyCashPayment")
    private int WeeklyCashPayment;
    @SerializedName("WeeklyCashPaymentServices")
    private int WeeklyCashPaymentServices;
    @SerializedName("WeeklyGSTAmount")
    private int WeeklyGSTAmount;
    @SerializedName("WeeklyOTADeclaredRate")
    private int WeeklyOTADeclaredRate;
    @SerializedName("WeeklyOTADiscountAmount")
    private int WeeklyOTADiscountAmount;
    @SerializedName("WeeklyOTAExtraCharges")
    private int WeeklyOTAExtraCharges;
    @SerializedName("WeeklyOTASellRate")
    private int WeeklyOTASellRate;
    @SerializedName("WeeklyOTATotalAmount")
    private int WeeklyOTATotalAmount;
    @SerializedName("WeeklyOfflineDeclaredRate")
    private int WeeklyOfflineDeclaredRate;
    @SerializedName("WeeklyOfflineDiscountAmount")
    private int WeeklyOfflineDiscountAmount;
    @SerializedName("WeeklyOfflineExtraCharges")
    private int WeeklyOfflineExtraCharges;
    @SerializedName("WeeklyOfflineSellRate")
    private int WeeklyOfflineSellRate;
    @SerializedName("WeeklyOfflineTotalAmount")
    private int WeeklyOfflineTotalAmount;
    @SerializedName("WeeklyOnlinePayment")
    private int WeeklyOnlinePayment;
    @SerializedName("WeeklyOnlinePaymentServices")
    private int WeeklyOnlinePaymentServices;
    @SerializedName("WeeklyOthersPayment")
    private int WeeklyOthersPayment;
    @SerializedName("WeeklyOthersPaymentServices")
    private int WeeklyOthersPaymentServices;
    /**
     * The only field whose key begins with a lowercase letter; because matching is case-sensitive,
     * a key sent as "TotalOccupiedRoomByActiveStatus" would not fill it. It is held separately
     * from TotalNoOfOccupiedRooms, and the two may differ.
     */
    @SerializedName("totalOccupiedRoomByActiveStatus")
    private int totalOccupiedRoomByActiveStatus;

    /**
     * Each getter returns its field as it stands, with no copying or conversion. Before parsing or
     * any setter call, that is the Java default, 0 here.
     */
    public int getB2BDeclaredRate() {
        return B2BDeclaredRate;
    }

    public int getB2BDiscountAmount() {
        return B2BDiscountAmount;
    }

    public int getB2BExtraCharges() {
        return B2BExtraCharges;
    }

    public int getB2BSellRate() {
        return B2BSellRate;
    }

    public int getB2BTotalAmount() {
        return B2BTotalAmount;
    }

    /**
     * Returns the double unrounded, so a parsed 1234.5 comes back as 1234.5; any rounding for
     * display is left to the caller.
     */
    public double getDailyARR() {
        return DailyARR;
    }

    public int getDailyBTCPostPaidPayment() {
        return DailyBTCPostPaidPayment;
    }

    public int getDailyBTCPostPaidPaymentServices() {
        return DailyBTCPostPaidPaymentServices;
    }

    public int getDailyBTCPrePaidPayment() {
        return DailyBTCPrePaidPayment;
    }

    public int getDailyBTCPrePaidPaymentServices() {
        return DailyBTCPrePaidPaymentServices;
    }

    public int getDailyCardPayment() {
        return DailyCardPayment;
    }

    public int getDailyCardPaymentServices() {
        return DailyCardPaymentServices;
    }

    public int getDailyCashPayment() {
        return DailyCashPayment;
    }

    public int getDailyCashPaymentServicesServices() {
        return DailyCashPaymentServicesServices;
    }

    public int getDailyOnlinePayment() {
        return DailyOnlinePayment;
    }

    public int getDailyOnlinePaymentServices() {
        return DailyOnlinePaymentServices;
    }

    public int getDailyOthersPayment() {
        return DailyOthersPayment;
    }

    public int getDailyOthersPaymentServices() {
        return DailyOthersPaymentServices;
    }

    public int getDailyRevenueTotalCost() {
        return DailyRevenueTotalCost;
    }

    public int getDailylyCheckInCounts() {
        return DailylyCheckInCounts;
    }

    public int getDeclaredRate() {
        return DeclaredRate;
    }

    public int getDiscountAmount() {
        return DiscountAmount;
    }

    public int getExpectedCheckIn() {
        return ExpectedCheckIn;
    }

    public int getExpectedCheckOut() {
        return ExpectedCheckOut;
    }

    public int getExtraCharges() {
        return ExtraCharges;
    }

    public int getGSTAmount() {
        return GSTAmount;
    }

    public double getHotelRating() {
        return HotelRating;
    }

    public double getMonthlyARR() {
        return MonthlyARR;
    }

    public int getMonthlyB2BDeclaredRate() {
        return MonthlyB2BDeclaredRate;
    }

    public int getMonthlyB2BDiscountAmount() {
        return MonthlyB2BDiscountAmount;
    }

    public int getMonthlyB2BExtraCharges() {
        return MonthlyB2BExtraCharges;
    }

    public int getMonthlyB2BSellRate() {
        return MonthlyB2BSellRate;
    }

    public int getMonthlyB2BTotalAmount() {
        return MonthlyB2BTotalAmount;
    }

    public int getMonthlyBTCPostPaidPayment() {
        return MonthlyBTCPostPaidPayment;
    }

    public int getMonthlyBTCPostPaidPaymentServices() {
        return MonthlyBTCPostPaidPaymentServices;
    }

    public int getMonthlyBTCPrePaidPayment() {
        return MonthlyBTCPrePaidPayment;
    }

    public int getMonthlyBTCPrePaidPaymentServices() {
        return MonthlyBTCPrePaidPaymentServices;
    }

    public int getMonthlyCardPayment() {
        return MonthlyCardPayment;
    }

    public int getMonthlyCardPaymentServices() {
        return MonthlyCardPaymentServices;
    }

    public int getMonthlyCashPayment() {
        return MonthlyCashPayment;
    }

    public int getMonthlyCashPaymentServices() {
        return MonthlyCashPaymentServices;
    }

    public int getMonthlyGSTAmount() {
        return MonthlyGSTAmount;
    }

    public int getMonthlyOTADeclaredRate() {
        return MonthlyOTADeclaredRate;
    }

    public int getMonthlyOTADiscountAmount() {
        return MonthlyOTADiscountAmount;
    }

    public int getMonthlyOTAExtraCharges() {
        return MonthlyOTAExtraCharges;
    }

    public int getMonthlyOTASellRate() {
        return MonthlyOTASellRate;
    }

    public int getMonthlyOTATotalAmount() {
        return MonthlyOTATotalAmount;
    }

    public int getMonthlyOfflineDeclaredRate() {
        return MonthlyOfflineDeclaredRate;
    }

    public int getMonthlyOfflineDiscountAmount() {
        return MonthlyOfflineDiscountAmount;
    }

    public int getMonthlyOfflineExtraCharges() {
        return MonthlyOfflineExtraCharges;
    }

    public int getMonthlyOfflineSellRate() {
        return MonthlyOfflineSellRate;
    }

    public int getMonthlyOfflineTotalAmount() {
        return MonthlyOfflineTotalAmount;
    }

    public int getMonthlyOnlinePayment() {
        return MonthlyOnlinePayment;
    }

    public int getMonthlyOnlinePaymentServices() {
        return MonthlyOnlinePaymentServices;
    }

    public int getMonthlyOthersPayment() {
        return MonthlyOthersPayment;
    }

    public int getMonthlyOthersPaymentServices() {
        return MonthlyOthersPaymentServices;
    }

    public int getMonthlyRevenueTotalCost() {
        return MonthlyRevenueTotalCost;
    }

    public int getOTADeclaredRate() {
        return OTADeclaredRate;
    }

    public int getOTADiscountAmount() {
        return OTADiscountAmount;
    }

    public int getOTAExtraCharges() {
        return OTAExtraCharges;
    }

    public int getOTASellRate() {
        return OTASellRate;
    }

    public int getOTATotalAmount() {
        return OTATotalAmount;
    }

    /**
     * Returns the stored percentage unclamped, so a value below 0 or above 100, whether from the
     * data or a setter, reaches the caller unchanged.
     */
    public double getOccupancyPercentage() {
        return OccupancyPercentage;
    }

    public int getOfflineDeclaredRate() {
        return OfflineDeclaredRate;
    }

    public int getOfflineDiscountAmount() {
        return OfflineDiscountAmount;
    }

    public int getOfflineExtraCharges() {
        return OfflineExtraCharges;
    }

    public int getOfflineSellRate() {
        return OfflineSellRate;
    }

    public int getOfflineTotalAmount() {
        return OfflineTotalAmount;
    }

    public int getSellRate() {
        return SellRate;
    }

    public int getSevenDayRevenueTotalCost() {
        return SevenDayRevenueTotalCost;
    }

    public int getTodayBookingCount() {
        return TodayBookingCount;
    }

    public int getTotalAmount() {
        return TotalAmount;
    }

    public int getTotalBookingTillDate() {
        return TotalBookingTillDate;
    }

    public int getTotalMonthlyRoomSold() {
        return TotalMonthlyRoomSold;
    }

    public int getTotalNoOfBlockedRooms() {
        return TotalNoOfBlockedRooms;
    }

    public int getTotalNoOfOccupiedRooms() {
        return TotalNoOfOccupiedRooms;
    }

    public int getTotalNoOfRooms() {
        return TotalNoOfRooms;
    }

    public int getTotalNoOfUnSoldRooms() {
        return TotalNoOfUnSoldRooms;
    }

    /**
     * Sits among the Total getters by name although its field is declared last. It reads the
     * lowercase-keyed field, not TotalNoOfOccupiedRooms.
     */
    public int getTotalOccupiedRoomByActiveStatus() {
        return totalOccupiedRoomByActiveStatus;
    }

    public int getTotalWeeklyRoomSold() {
        return TotalWeeklyRoomSold;
    }

    public double getWeeklyARR() {
        return WeeklyARR;
    }

    public int getWeeklyB2BDeclaredRate() {
        return WeeklyB2BDeclaredRate;
    }

    public int getWeeklyB2BDiscountAmount() {
        return WeeklyB2BDiscountAmount;
    }

    public int getWeeklyB2BExtraCharges() {
        return WeeklyB2BExtraCharges;
    }

    public int getWeeklyB2BSellRate() {
        return WeeklyB2BSellRate;
    }

    public int getWeeklyB2BTotalAmount() {
        return WeeklyB2BTotalAmount;
    }

    public int getWeeklyBTCPostPaidPayment() {
        return WeeklyBTCPostPaidPayment;
    }

    public int getWeeklyBTCPostPaidPaymentServices() {
        return WeeklyBTCPostPaidPaymentServices;
    }

    public int getWeeklyBTCPrePaidPayment() {
        return WeeklyBTCPrePaidPayment;
    }

    public int getWeeklyBTCPrePaidPaymentServices() {
        return WeeklyBTCPrePaidPaymentServices;
    }

    public int getWeeklyCardPayment() {
        return WeeklyCardPayment;
    }

    public int getWeeklyCardPaymentServices() {
        return WeeklyCardPaymentServices;
    }

    public int getWeeklyCashPayment() {
        return WeeklyCashPayment;
    }

    public int getWeeklyCashPaymentServices() {
        return WeeklyCashPaymentServices;
    }

    public int getWeeklyGSTAmount() {
        return WeeklyGSTAmount;
    }

    public int getWeeklyOTADeclaredRate() {
        return WeeklyOTADeclaredRate;
    }

    public int getWeeklyOTADiscountAmount() {
        return WeeklyOTADiscountAmount;
    }

    public int getWeeklyOTAExtraCharges() {
        return WeeklyOTAExtraCharges;
    }

    public int getWeeklyOTASellRate() {
        return WeeklyOTASellRate;
    }

    public int getWeeklyOTATotalAmount() {
        return WeeklyOTATotalAmount;
    }

    public int getWeeklyOfflineDeclaredRate() {
        return WeeklyOfflineDeclaredRate;
    }

    public int getWeeklyOfflineDiscountAmount() {
        return WeeklyOfflineDiscountAmount;
    }

    public int getWeeklyOfflineExtraCharges() {
        return WeeklyOfflineExtraCharges;
    }

    public int getWeeklyOfflineSellRate() {
        return WeeklyOfflineSellRate;
    }

    public int getWeeklyOfflineTotalAmount() {
        return WeeklyOfflineTotalAmount;
    }

    public int getWeeklyOnlinePayment() {
        return WeeklyOnlinePayment;
    }

    public int getWeeklyOnlinePaymentServices() {
        return WeeklyOnlinePaymentServices;
    }

    public int getWeeklyOthersPayment() {
        return WeeklyOthersPayment;
    }

    public int getWeeklyOthersPaymentServices() {
        return WeeklyOthersPaymentServices;
    }

    /**
     * Each setter overwrites its one field with no range, sign or consistency check and updates no
     * other field. Gson fills fields by reflection rather than through these methods, so a check
     * added to a setter would not run on parsed data.
     */
    public void setB2BDeclaredRate(int b2BDeclaredRate) {
        B2BDeclaredRate = b2BDeclaredRate;
    }

    public void setB2BDiscountAmount(int b2BDiscountAmount) {
        B2BDiscountAmount = b2BDiscountAmount;
    }

    public void setB2BExtraCharges(int b2BExtraCharges) {
        B2BExtraCharges = b2BExtraCharges;
    }

    public void setB2BSellRate(int b2BSellRate) {
        B2BSellRate = b2BSellRate;
    }

    public void setB2BTotalAmount(int b2BTotalAmount) {
        B2BTotalAmount = b2BTotalAmount;
    }

    /**
     * Takes a double, so a fractional value passed in is kept exactly as given.
     */
    public void setDailyARR(double dailyARR) {
        DailyARR = dailyARR;
    }

    public void setDailyBTCPostPaidPayment(int dailyBTCPostPaidPayment) {
        DailyBTCPostPaidPayment = dailyBTCPostPaidPayment;
    }

    public void setDailyBTCPostPaidPaymentServices(int dailyBTCPostPaidPaymentServices) {
        DailyBTCPostPaidPaymentServices = dailyBTCPostPaidPaymentServices;
    }

    public void setDailyBTCPrePaidPayment(int dailyBTCPrePaidPayment) {
        DailyBTCPrePaidPayment = dailyBTCPrePaidPayment;
    }

    public void setDailyBTCPrePaidPaymentServices(int dailyBTCPrePaidPaymentServices) {
        DailyBTCPrePaidPaymentServices = dailyBTCPrePaidPaymentServices;
    }

    public void setDailyCardPayment(int dailyCardPayment) {
        DailyCardPayment = dailyCardPayment;
    }

    public void setDailyCardPaymentServices(int dailyCardPaymentServices) {
        DailyCardPaymentServices = dailyCardPaymentServices;
    }

    public void setDailyCashPayment(int dailyCashPayment) {
        DailyCashPayment = dailyCashPayment;
    }

    public void setDailyCashPaymentServicesServices(int dailyCashPaymentServicesServices) {
        DailyCashPaymentServicesServices = dailyCashPaymentServicesServices;
    }

    public void setDailyOnlinePayment(int dailyOnlinePayment) {
        DailyOnlinePayment = dailyOnlinePayment;
    }

    public void setDailyOnlinePaymentServices(int dailyOnlinePaymentServices) {
        DailyOnlinePaymentServices = dailyOnlinePaymentServices;
    }

    public void setDailyOthersPayment(int dailyOthersPayment) {
        DailyOthersPayment = dailyOthersPayment;
    }

    public void setDailyOthersPaymentServices(int dailyOthersPaymentServices) {
        DailyOthersPaymentServices = dailyOthersPaymentServices;
    }

    public void setDailyRevenueTotalCost(int dailyRevenueTotalCost) {
        DailyRevenueTotalCost = dailyRevenueTotalCost;
    }

    public void setDailylyCheckInCounts(int dailylyCheckInCounts) {
        DailylyCheckInCounts = dailylyCheckInCounts;
    }

    public void setDeclaredRate(int declaredRate) {
        DeclaredRate = declaredRate;
    }

    public void setDiscountAmount(int discountAmount) {
        DiscountAmount = discountAmount;
    }

    public void setExpectedCheckIn(int expectedCheckIn) {
        ExpectedCheckIn = expectedCheckIn;
    }

    public void setExpectedCheckOut(int expectedCheckOut) {
        ExpectedCheckOut = expectedCheckOut;
    }

    public void setExtraCharges(int extraCharges) {
        ExtraCharges = extraCharges;
    }

    /**
     * The parameter has the field's exact name, so "this." is what makes the assignment reach the
     * field. Without it the parameter would be assigned to itself and the field would stay
     * unchanged.
     */
    public void setGSTAmount(int GSTAmount) {
        this.GSTAmount = GSTAmount;
    }

    public void setHotelRating(double hotelRating) {
        HotelRating = hotelRating;
    }

    public void setMonthlyARR(int monthlyARR) {
        MonthlyARR = monthlyARR;
    }

    public void setMonthlyB2BDeclaredRate(int monthlyB2BDeclaredRate) {
        MonthlyB2BDeclaredRate = monthlyB2BDeclaredRate;
    }

    public void setMonthlyB2BDiscountAmount(int monthlyB2BDiscountAmount) {
        MonthlyB2BDiscountAmount = monthlyB2BDiscountAmount;
    }

    public void setMonthlyB2BExtraCharges(int monthlyB2BExtraCharges) {
        MonthlyB2BExtraCharges = monthlyB2BExtraCharges;
    }

    public void setMonthlyB2BSellRate(int monthlyB2BSellRate) {
        MonthlyB2BSellRate = monthlyB2BSellRate;
    }

    public void setMonthlyB2BTotalAmount(int monthlyB2BTotalAmount) {
        MonthlyB2BTotalAmount = monthlyB2BTotalAmount;
    }

    public void setMonthlyBTCPostPaidPayment(int monthlyBTCPostPaidPayment) {
        MonthlyBTCPostPaidPayment = monthlyBTCPostPaidPayment;
    }

    public void setMonthlyBTCPostPaidPaymentServices(int monthlyBTCPostPaidPaymentServices) {
        MonthlyBTCPostPaidPaymentServices = monthlyBTCPostPaidPaymentServices;
    }

    public void setMonthlyBTCPrePaidPayment(int monthlyBTCPrePaidPayment) {
        MonthlyBTCPrePaidPayment = monthlyBTCPrePaidPayment;
    }

    public void setMonthlyBTCPrePaidPaymentServices(int monthlyBTCPrePaidPaymentServices) {
        MonthlyBTCPrePaidPaymentServices = monthlyBTCPrePaidPaymentServices;
    }

    public void setMonthlyCardPayment(int monthlyCardPayment) {
        MonthlyCardPayment = monthlyCardPayment;
    }

    public void setMonthlyCardPaymentServices(int monthlyCardPaymentServices) {
        MonthlyCardPaymentServices = monthlyCardPaymentServices;
    }

    public void setMonthlyCashPayment(int monthlyCashPayment) {
        MonthlyCashPayment = monthlyCashPayment;
    }

    public void setMonthlyCashPaymentServices(int monthlyCashPaymentServices) {
        MonthlyCashPaymentServices = monthlyCashPaymentServices;
    }

    public void setMonthlyGSTAmount(int monthlyGSTAmount) {
        MonthlyGSTAmount = monthlyGSTAmount;
    }

    public void setMonthlyOTADeclaredRate(int monthlyOTADeclaredRate) {
        MonthlyOTADeclaredRate = monthlyOTADeclaredRate;
    }

    public void setMonthlyOTADiscountAmount(int monthlyOTADiscountAmount) {
        MonthlyOTADiscountAmount = monthlyOTADiscountAmount;
    }

    public void setMonthlyOTAExtraCharges(int monthlyOTAExtraCharges) {
        MonthlyOTAExtraCharges = monthlyOTAExtraCharges;
    }

    public void setMonthlyOTASellRate(int monthlyOTASellRate) {
        MonthlyOTASellRate = monthlyOTASellRate;
    }

    public void setMonthlyOTATotalAmount(int monthlyOTATotalAmount) {
        MonthlyOTATotalAmount = monthlyOTATotalAmount;
    }

    public void setMonthlyOfflineDeclaredRate(int monthlyOfflineDeclaredRate) {
        MonthlyOfflineDeclaredRate = monthlyOfflineDeclaredRate;
    }

    public void setMonthlyOfflineDiscountAmount(int monthlyOfflineDiscountAmount) {
        MonthlyOfflineDiscountAmount = monthlyOfflineDiscountAmount;
    }

    public void setMonthlyOfflineExtraCharges(int monthlyOfflineExtraCharges) {
        MonthlyOfflineExtraCharges = monthlyOfflineExtraCharges;
    }

    public void setMonthlyOfflineSellRate(int monthlyOfflineSellRate) {
        MonthlyOfflineSellRate = monthlyOfflineSellRate;
    }

    public void setMonthlyOfflineTotalAmount(int monthlyOfflineTotalAmount) {
        MonthlyOfflineTotalAmount = monthlyOfflineTotalAmount;
    }

    public void setMonthlyOnlinePayment(int monthlyOnlinePayment) {
        MonthlyOnlinePayment = monthlyOnlinePayment;
    }

    public void setMonthlyOnlinePaymentServices(int monthlyOnlinePaymentServices) {
        MonthlyOnlinePaymentServices = monthlyOnlinePaymentServices;
    }

    public void setMonthlyOthersPayment(int monthlyOthersPayment) {
        MonthlyOthersPayment = monthlyOthersPayment;
    }

    public void setMonthlyOthersPaymentServices(int monthlyOthersPaymentServices) {
        MonthlyOthersPaymentServices = monthlyOthersPaymentServices;
    }

    public void setMonthlyRevenueTotalCost(int monthlyRevenueTotalCost) {
        MonthlyRevenueTotalCost = monthlyRevenueTotalCost;
    }

    /**
     * Same shadowing as setGSTAmount: each of the five OTA setters here names its parameter after
     * the field and relies on "this." to write the field.
     */
    public void setOTADeclaredRate(int OTADeclaredRate) {
        this.OTADeclaredRate = OTADeclaredRate;
    }

    public void setOTADiscountAmount(int OTADiscountAmount) {
        this.OTADiscountAmount = OTADiscountAmount;
    }

    public void setOTAExtraCharges(int OTAExtraCharges) {
        this.OTAExtraCharges = OTAExtraCharges;
    }

    public void setOTASellRate(int OTASellRate) {
        this.OTASellRate = OTASellRate;
    }

    public void setOTATotalAmount(int OTATotalAmount) {
        this.OTATotalAmount = OTATotalAmount;
    }

    /**
     * Accepts any double, including NaN or infinity. Gson's toJson rejects such values under its
     * default settings and throws, so storing one here would make later serialization of the
     * object fail.
     */
    public void setOccupancyPercentage(double occupancyPercentage) {
        OccupancyPercentage = occupancyPercentage;
    }

    public void setOfflineDeclaredRate(int offlineDeclaredRate) {
        OfflineDeclaredRate = offlineDeclaredRate;
    }

    public void setOfflineDiscountAmount(int offlineDiscountAmount) {
        OfflineDiscountAmount = offlineDiscountAmount;
    }

    public void setOfflineExtraCharges(int offlineExtraCharges) {
        OfflineExtraCharges = offlineExtraCharges;
    }

    public void setOfflineSellRate(int offlineSellRate) {
        OfflineSellRate = offlineSellRate;
    }

    public void setOfflineTotalAmount(int offlineTotalAmount) {
        OfflineTotalAmount = offlineTotalAmount;
    }

    /**
     * Changing SellRate leaves TotalAmount, DiscountAmount and the channel sell rates untouched; a
     * caller updating one figure must set any related ones itself.
     */
    public void setSellRate(int sellRate) {
        SellRate = sellRate;
    }

    public void setSevenDayRevenueTotalCost(int sevenDayRevenueTotalCost) {
        SevenDayRevenueTotalCost = sevenDayRevenueTotalCost;
    }

    public void setTodayBookingCount(int todayBookingCount) {
        TodayBookingCount = todayBookingCount;
    }

    /**
     * Overwrites only TotalAmount: setting 5000 here leaves B2BTotalAmount, OTATotalAmount and
     * OfflineTotalAmount at their prior values, since nothing sums or splits them.
     */
    public void setTotalAmount(int totalAmount) {
        TotalAmount = totalAmount;
    }

    public void setTotalBookingTillDate(int totalBookingTillDate) {
        TotalBookingTillDate = totalBookingTillDate;
    }

    public void setTotalMonthlyRoomSold(int totalMonthlyRoomSold) {
        TotalMonthlyRoomSold = totalMonthlyRoomSold;
    }

    public void setTotalNoOfBlockedRooms(int totalNoOfBlockedRooms) {
        TotalNoOfBlockedRooms = totalNoOfBlockedRooms;
    }

    public void setTotalNoOfOccupiedRooms(int totalNoOfOccupiedRooms) {
        TotalNoOfOccupiedRooms = totalNoOfOccupiedRooms;
    }

    public void setTotalNoOfRooms(int totalNoOfRooms) {
        TotalNoOfRooms = totalNoOfRooms;
    }

    public void setTotalNoOfUnSoldRooms(int totalNoOfUnSoldRooms) {
        TotalNoOfUnSoldRooms = totalNoOfUnSoldRooms;
    }

    /**
     * Needs "this." for the same shadowing reason as setGSTAmount, because the parameter and the
     * lowercase field share one name.
     */
    public void setTotalOccupiedRoomByActiveStatus(int totalOccupiedRoomByActiveStatus) {
        this.totalOccupiedRoomByActiveStatus = totalOccupiedRoomByActiveStatus;
    }

    public void setTotalWeeklyRoomSold(int totalWeeklyRoomSold) {
        TotalWeeklyRoomSold = totalWeeklyRoomSold;
    }

    public void setWeeklyARR(int weeklyARR) {
        WeeklyARR = weeklyARR;
    }

    public void setWeeklyB2BDeclaredRate(int weeklyB2BDeclaredRate) {
        WeeklyB2BDeclaredRate = weeklyB2BDeclaredRate;
    }

    public void setWeeklyB2BDiscountAmount(int weeklyB2BDiscountAmount) {
        WeeklyB2BDiscountAmount = weeklyB2BDiscountAmount;
    }

    public void setWeeklyB2BExtraCharges(int weeklyB2BExtraCharges) {
        WeeklyB2BExtraCharges = weeklyB2BExtraCharges;
    }

    public void setWeeklyB2BSellRate(int weeklyB2BSellRate) {
        WeeklyB2BSellRate = weeklyB2BSellRate;
    }

    public void setWeeklyB2BTotalAmount(int weeklyB2BTotalAmount) {
        WeeklyB2BTotalAmount = weeklyB2BTotalAmount;
    }

    /**
     * Setting a Weekly payment value does not touch its Services twin or the matching Monthly
     * field; each is stored on its own.
     */
    public void setWeeklyBTCPostPaidPayment(int weeklyBTCPostPaidPayment) {
        WeeklyBTCPostPaidPayment = weeklyBTCPostPaidPayment;
    }

    public void setWeeklyBTCPostPaidPaymentServices(int weeklyBTCPostPaidPaymentServices) {
        WeeklyBTCPostPaidPaymentServices = weeklyBTCPostPaidPaymentServices;
    }

    public void setWeeklyBTCPrePaidPayment(int weeklyBTCPrePaidPayment) {
        WeeklyBTCPrePaidPayment = weeklyBTCPrePaidPayment;
    }

    public void setWeeklyBTCPrePaidPaymentServices(int weeklyBTCPrePaidPaymentServices) {
        WeeklyBTCPrePaidPaymentServices = weeklyBTCPrePaidPaymentServices;
    }

    public void setWeeklyCardPayment(int weeklyCardPayment) {
        WeeklyCardPayment = weeklyCardPayment;
    }

    public void setWeeklyCardPaymentServices(int weeklyCardPaymentServices) {
        WeeklyCardPaymentServices = weeklyCardPaymentServices;
    }

    public void setWeeklyCashPayment(int weeklyCashPayment) {
        WeeklyCashPayment = weeklyCashPayment;
    }

    public void setWeeklyCashPaymentServices(int weeklyCashPaymentServices) {
        WeeklyCashPaymentServices = weeklyCashPaymentServices;
    }

    public void setWeeklyGSTAmount(int weeklyGSTAmount) {
        WeeklyGSTAmount = weeklyGSTAmount;
    }

    public void setWeeklyOTADeclaredRate(int weeklyOTADeclaredRate) {
        WeeklyOTADeclaredRate = weeklyOTADeclaredRate;
    }

    public void setWeeklyOTADiscountAmount(int weeklyOTADiscountAmount) {
        WeeklyOTADiscountAmount = weeklyOTADiscountAmount;
    }

    public void setWeeklyOTAExtraCharges(int weeklyOTAExtraCharges) {
        WeeklyOTAExtraCharges = weeklyOTAExtraCharges;
    }

    public void setWeeklyOTASellRate(int weeklyOTASellRate) {
        WeeklyOTASellRate = weeklyOTASellRate;
    }

    public void setWeeklyOTATotalAmount(int weeklyOTATotalAmount) {
        WeeklyOTATotalAmount = weeklyOTATotalAmount;
    }

    public void setWeeklyOfflineDeclaredRate(int weeklyOfflineDeclaredRate) {
        WeeklyOfflineDeclaredRate = weeklyOfflineDeclaredRate;
    }

    public void setWeeklyOfflineDiscountAmount(int weeklyOfflineDiscountAmount) {
        WeeklyOfflineDiscountAmount = weeklyOfflineDiscountAmount;
    }

    public void setWeeklyOfflineExtraCharges(int weeklyOfflineExtraCharges) {
        WeeklyOfflineExtraCharges = weeklyOfflineExtraCharges;
    }

    public void setWeeklyOfflineSellRate(int weeklyOfflineSellRate) {
        WeeklyOfflineSellRate = weeklyOfflineSellRate;
    }

    public void setWeeklyOfflineTotalAmount(int weeklyOfflineTotalAmount) {
        WeeklyOfflineTotalAmount = weeklyOfflineTotalAmount;
    }

    public void setWeeklyOnlinePayment(int weeklyOnlinePayment) {
        WeeklyOnlinePayment = weeklyOnlinePayment;
    }

    public void setWeeklyOnlinePaymentServices(int weeklyOnlinePaymentServices) {
        WeeklyOnlinePaymentServices = weeklyOnlinePaymentServices;
    }

    public void setWeeklyOthersPayment(int weeklyOthersPayment) {
        WeeklyOthersPayment = weeklyOthersPayment;
    }

    /**
     * The last setter; like the rest it returns void, so setter calls cannot be chained on one
     * object.
     */
    public void setWeeklyOthersPaymentServices(int weeklyOthersPaymentServices) {
        WeeklyOthersPaymentServices = weeklyOthersPaymentServices;
    }
}
