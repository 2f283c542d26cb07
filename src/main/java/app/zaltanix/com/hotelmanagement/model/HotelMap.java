/*
 * Mapping row between a hotel and a device id. The app sets both before posting, and the reply
 * supplies HotelDeviceMappingId, which has a getter but no setter. HotelId is write-only here.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Device mapping of a hotel (HotelDeviceMappings): which device receives the hotel's pushes.
 * Posted when a hotel is picked and deleted again on logout.
 */
public class HotelMap implements Serializable {
    @SerializedName("HotelDeviceMappingId")
    private int HotelDeviceMappingId;

    @SerializedName("HotelId")
    private int HotelId;

    @SerializedName("DeviceId")
    private String DeviceId;

    public String getDeviceId() {
        return DeviceId;
    }

    public int getHotelDeviceMappingId() {
        return HotelDeviceMappingId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }
}
