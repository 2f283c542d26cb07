package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

/**
 * One day of an OTA room type's stay, as the channel manager sends it under "dayWiseDetails".
 * No screen reads its fields yet, so it declares none; Gson skips the keys it does not know.
 */
public class DayWiseDetails implements Serializable {
}
