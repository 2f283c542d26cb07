// Stand-in for the old Places SDK's Place (play-services-places is not served by any registry here):
// the place picked in the autocomplete, read back from the result Intent's extras.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place chosen in the autocomplete: its name and coordinates.
 */
public class Place {

    private final CharSequence name;
    private final LatLng latLng;

    public Place(CharSequence name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return name;
    }

    /** The place's coordinates, or null when the result carried none. */
    public LatLng getLatLng() {
        return latLng;
    }
}
