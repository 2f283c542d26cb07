package app.zaltanix.com.hotelmanagement.Util;

import app.zaltanix.com.hotelmanagement.model.Profile1;

/**
 * Values shared in memory between screens and services for as long as the process lives.
 */
public class Constants {

    /**
     * The profile of the signed-in user, set by the login screen.
     */
    public static Profile1 profileObject;

    /**
     * Today's occupancy in percent, computed by BookingCheckingForegroundService from the channel
     * manager's availability.
     */
    public static double OCCU_PER = 0D;

    /**
     * True once BookingCheckingForegroundService has written the caches of the chosen hotel.
     */
    public static boolean OCCU_PER_set = false;

    /**
     * "Disabled" once the profile check finds the account disabled (401, a status other than
     * "enabled", or a changed phone number).
     */
    public static String PROFILE_STATUS;
}
