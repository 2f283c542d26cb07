package app.zaltanix.com.hotelmanagement.model.OTABookingDetails;

import java.io.Serializable;

/**
 * The guest of a channel-manager booking, held by BookingDetails.
 */
public class CustomerDetails implements Serializable {
}
