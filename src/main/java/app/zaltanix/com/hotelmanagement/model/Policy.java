/*
 * Holds a hotel's policy texts as Gson reads them from JSON. The three text getters are all
 * callers use, while HotelId and the nested Hotels record are stored but have no getter. The only
 * constructor takes every field, and since there is no no-argument constructor, Gson creates
 * parsed instances without running it, so they get only the keys present in the JSON.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The hotel's policies (Policies): hotel policy, standard cancellation policy and services.
 */
public class Policy implements Serializable {
    @SerializedName("PolicyId")
    private int PolicyId;

    @SerializedName("HotelPolicy")
    private String HotelPolicy;

    @SerializedName("StandardCancellationPolicy")
    private String StandardCancellationPolicy;

    @SerializedName("HotelServices")
    private String HotelServices;

    @SerializedName("HotelId")
    private int HotelId;

    /**
     * Writing a Policy with Java serialization also writes this nested HotelDetails, so that type
     * has to be serializable whenever the field is not null.
     */
    @SerializedName("Hotels")
    private HotelDetails Hotels;

    public Policy(int policyId, String hotelPolicy, String standardCancellationPolicy,
            String hotelServices, int hotelId, HotelDetails hotels) {
        PolicyId = policyId;
        HotelPolicy = hotelPolicy;
        StandardCancellationPolicy = standardCancellationPolicy;
        HotelServices = hotelServices;
        HotelId = hotelId;
        Hotels = hotels;
    }

    public String getHotelPolicy() {
        return HotelPolicy;
    }

    public String getHotelServices() {
        return HotelServices;
    }

    public int getPolicyId() {
        return PolicyId;
    }

    public String getStandardCancellationPolicy() {
        return StandardCancellationPolicy;
    }
}
