/*
 * Mutable Serializable holder that groups the data for one rate view: an int array of OTA ids,
 * rate plans, hotel rates, room categories and the selected date as a String. Each getter and
 * setter only reads or writes its field, with no validation or defaults, so any field can be null.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

public class RatesAndRatePlans implements Serializable {
    /**
     * The getter returns and the setter stores this array reference itself, so later changes to
     * the caller's array show up here.
     */
    private  int[] otasList;
    private  RatePlans ratePlans;
    private  HotelRates rates;
    private  RoomCategories roomCategories;
    private String selectedDate;

    public int[] getOtasList() {
        return otasList;
    }

    public RatePlans getRatePlans() {
        return ratePlans;
    }

    public HotelRates getRates() {
        return rates;
    }

    public RoomCategories getRoomCategories() {
        return roomCategories;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setOtasList(int[] otasList) {
        this.otasList = otasList;
    }

    public void setRatePlans(RatePlans ratePlans) {
        this.ratePlans = ratePlans;
    }

    public void setRates(HotelRates rates) {
        this.rates = rates;
    }

    public void setRoomCategories(RoomCategories roomCategories) {
        this.roomCategories = roomCategories;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }
}
