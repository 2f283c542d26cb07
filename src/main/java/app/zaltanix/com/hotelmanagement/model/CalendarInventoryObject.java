/*
 * Describes one day in the inventory calendar with two date strings, an available count, and
 * arrival, stay and departure groups that each carry their own booking lists. Callers build the
 * three group objects separately and attach them through the setters. Nothing here ties the
 * available count to the size of those lists.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

public class CalendarInventoryObject implements Serializable{


    /**
     * Both dates are plain strings, and this class neither parses them nor checks their format.
     */
    private String date;
    private String selecteddate;
    /**
     * Defaults to 0 when never set, and getAvailable cannot tell that apart from an explicit 0.
     */
    private int available;


    /**
     * Each of these three fields holds one group object, and each stays null until set.
     */
    private CalendarInventoryArrival calendarInventoryArrival;
    private CalendarInventoryStay calendarInventoryStay;
    private CalendarInventoryDepature calendarInventoryDepature;


    public int getAvailable() {
        return available;
    }

    public CalendarInventoryArrival getCalendarInventoryArrival() {
        return calendarInventoryArrival;
    }

    public CalendarInventoryDepature getCalendarInventoryDepature() {
        return calendarInventoryDepature;
    }

    public CalendarInventoryStay getCalendarInventoryStay() {
        return calendarInventoryStay;
    }

    public String getDate() {
        return date;
    }

    public String getSelecteddate() {
        return selecteddate;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setCalendarInventoryArrival(CalendarInventoryArrival calendarInventoryArrival) {
        this.calendarInventoryArrival = calendarInventoryArrival;
    }

    public void setCalendarInventoryDepature(CalendarInventoryDepature calendarInventoryDepature) {
        this.calendarInventoryDepature = calendarInventoryDepature;
    }

    public void setCalendarInventoryStay(CalendarInventoryStay calendarInventoryStay) {
        this.calendarInventoryStay = calendarInventoryStay;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSelecteddate(String selecteddate) {
        this.selecteddate = selecteddate;
    }
}
