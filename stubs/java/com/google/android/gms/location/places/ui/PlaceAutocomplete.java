// Stand-in for the old Places SDK's PlaceAutocomplete (play-services-places is not served by any
// registry here): builds the autocomplete Intent and reads the chosen place back from the result
// Intent's extras. No network, no Google service.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Place autocomplete. The Intent from {@link IntentBuilder#build(Activity)} is started for a
 * result; the result Intent carries the chosen place under the EXTRA_* keys below, which
 * {@link #getPlace(Context, Intent)} reads back.
 */
public class PlaceAutocomplete {

    /** Mode: the autocomplete shows over the calling screen. */
    public static final int MODE_OVERLAY = 2;

    /** Result code of an autocomplete that failed; {@link #getStatus} tells why. */
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    /** Intent action of the autocomplete screen. */
    public static final String ACTION_AUTOCOMPLETE = "com.google.android.gms.location.places.ui.AUTOCOMPLETE";
    public static final String EXTRA_MODE = "place_mode";
    public static final String EXTRA_NAME = "place_name";
    public static final String EXTRA_ADDRESS = "place_address";
    public static final String EXTRA_LATITUDE = "place_latitude";
    public static final String EXTRA_LONGITUDE = "place_longitude";
    public static final String EXTRA_STATUS_MESSAGE = "place_status_message";

    private PlaceAutocomplete() {
    }

    /**
     * The place in an autocomplete result, or null when there is no result Intent. Its LatLng is
     * null when the result carries no coordinates.
     */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }
        LatLng latLng = null;
        if (intent.hasExtra(EXTRA_LATITUDE) && intent.hasExtra(EXTRA_LONGITUDE)) {
            latLng = new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0));
        }
        return new Place(intent.getStringExtra(EXTRA_NAME), latLng);
    }

    /** The error of a {@link #RESULT_ERROR} result. */
    public static Status getStatus(Context context, Intent intent) {
        String message = intent != null ? intent.getStringExtra(EXTRA_STATUS_MESSAGE) : null;
        return new Status(CommonStatusCodes.ERROR, message);
    }

    /**
     * Builds the Intent that opens the autocomplete in the given mode.
     */
    public static class IntentBuilder {

        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        /**
         * The autocomplete Intent, addressed to the calling app. Declares the Play Services
         * exceptions the real service throws when it is missing or needs repair; this stand-in
         * needs no Play Services and does not throw them.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(ACTION_AUTOCOMPLETE);
            // The Intent is addressed to the app's own package, so it resolves only if the app
            // declares an activity for this action; the library's Intent opens Google's own
            // autocomplete screen instead.
            intent.setPackage(activity.getPackageName());
            intent.putExtra(EXTRA_MODE, mode);
            return intent;
        }
    }
}
