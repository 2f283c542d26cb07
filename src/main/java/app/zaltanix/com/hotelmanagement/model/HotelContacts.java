package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

/**
 * Body and reply of ContactOperations.updateContactHotel, which nothing calls yet.
 */
public class HotelContacts implements Serializable {
}
