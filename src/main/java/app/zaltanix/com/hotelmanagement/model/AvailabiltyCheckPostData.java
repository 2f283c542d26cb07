package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

/**
 * Request body of the availability and rate look-ups between dates, which nothing calls yet.
 */
public class AvailabiltyCheckPostData implements Serializable {
}
