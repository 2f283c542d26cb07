/*
 * Takes one snapshot of the device position when constructed and answers later questions from that
 * snapshot only. The constructor checks the location permissions and enabled providers and keeps
 * the newer of the GPS and network last-known fixes. canGetLocation tells callers whether a fix
 * was found, and the coordinate getters read it.
 */
package app.zaltanix.com.hotelmanagement.services;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The device's last known position, from the GPS or the network provider, read when created.
 */
public class TrackGPS {

    /**
     * Stays null when there is no service, no permission, no enabled provider or no cached fix.
     */
    private Location location;

    /**
     * Reads the newest last-known fix of the enabled providers. Without a location permission, or
     * with no fix, canGetLocation() is false.
     */
    public TrackGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        try {
            // GPS needs fine permission; coarse alone is not enough for it.
            if (fine && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // The network provider accepts either fine or coarse permission.
            if ((fine || coarse) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // The network fix replaces the GPS one only when it is newer, for example a
                // network time of 5000 beats a GPS time of 3000, so location holds the latest
                // cached fix.
                if (network != null && (location == null || network.getTime() > location.getTime())) {
                    location = network;
                }
            }
        } catch (SecurityException e) {
            // A revoked permission between check and call lands here, and location keeps whatever
            // was read before the throw.
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // Returns 0.0 when there is no fix, which is a valid coordinate, so callers must check
        // canGetLocation first.
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }
}
