package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

/**
 * One calendar entry with its date, the selected date, an available count, and arrival, stay and
 * departure groups.
 */
public class CalendarInventoryObject implements Serializable{


    /**
     * Both dates are kept as plain text and are never parsed or checked here.
     */
    private String date;
    private String selecteddate;
    /**
     * Defaults to 0 when never set, so 0 cannot tell "none available" from "not filled in".
     */
    private int available;


    /**
     * Despite the ArrayList names, each of these three fields holds one group object, and each
     * stays null until set.
     */
    private CalendarInventoryArrival calendarInventoryArrivalArrayList;
    private CalendarInventoryStay calendarInventoryStayArrayList;
    private CalendarInventoryDepature calendarInventoryDepatureArrayList;


    public int getAvailable() {
        return available;
    }

    public CalendarInventoryArrival getCalendarInventoryArrivalArrayList() {
        return calendarInventoryArrivalArrayList;
    }

    public CalendarInventoryDepature getCalendarInventoryDepatureArrayList() {
        return calendarInventoryDepatureArrayList;
    }

    public CalendarInventoryStay getCalendarInventoryStayArrayList() {
        return calendarInventoryStayArrayList;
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

    public void setCalendarInventoryArrivalArrayList(CalendarInventoryArrival calendarInventoryArrivalArrayList) {
        this.calendarInventoryArrivalArrayList = calendarInventoryArrivalArrayList;
    }

    public void setCalendarInventoryDepatureArrayList(CalendarInventoryDepature calendarInventoryDepatureArrayList) {
        this.calendarInventoryDepatureArrayList = calendarInventoryDepatureArrayList;
    }

    public void setCalendarInventoryStayArrayList(CalendarInventoryStay calendarInventoryStayArrayList) {
        this.calendarInventoryStayArrayList = calendarInventoryStayArrayList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSelecteddate(String selecteddate) {
        this.selecteddate = selecteddate;
    }
}
