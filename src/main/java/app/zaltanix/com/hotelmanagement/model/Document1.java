package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

/**
 * Body of the document upload (Documents/AddDocument). No present code builds one.
 */
public class Document1 implements Serializable {
}
