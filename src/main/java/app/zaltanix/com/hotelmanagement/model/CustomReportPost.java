package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

/**
 * Body of the custom hotel report (reports/GetReportsForHotel). No present code builds one.
 */
public class CustomReportPost implements Serializable {
}
