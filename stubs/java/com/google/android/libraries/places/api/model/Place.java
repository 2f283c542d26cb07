// Stand-in for the Places SDK's Place (com.google.android.libraries.places 2.x/3.x is not served by
// any registry here): the place picked in the autocomplete, read back from the result Intent's extras.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place chosen in the autocomplete: id, name, address and coordinates (each null when the result
 * did not carry it).
 */
public class Place {

    /** The place data an autocomplete caller can ask for. */
    public enum Field {
        ID, NAME, ADDRESS, PHOTO_METADATAS, ADDRESS_COMPONENTS, LAT_LNG
    }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
