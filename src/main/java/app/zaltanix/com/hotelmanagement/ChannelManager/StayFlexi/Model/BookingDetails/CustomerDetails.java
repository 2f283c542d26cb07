package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.BookingDetails;

import java.io.Serializable;

/**
 * The guest of a StayFlexi booking, held by BookingDetails.
 */
public class CustomerDetails implements Serializable {
}
