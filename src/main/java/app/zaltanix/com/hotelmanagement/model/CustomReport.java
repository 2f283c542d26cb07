package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

/**
 * Result of the custom hotel report (reports/GetReportsForHotel). No present code reads one.
 */
public class CustomReport implements Serializable {
}
