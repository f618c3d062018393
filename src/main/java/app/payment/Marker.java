/*
 * Empty interface with no methods, usable only as a type.
 */
package app.payment;

public interface Marker {
}
