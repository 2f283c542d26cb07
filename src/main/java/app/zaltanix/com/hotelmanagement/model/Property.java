/*
 * Empty model class: it declares no fields, constructors or methods.
 */
package app.zaltanix.com.hotelmanagement.model;

public class Property {
}
