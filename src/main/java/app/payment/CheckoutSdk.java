/*
 * Empty interface declaring no methods; it serves only as a type.
 */
package app.payment;

public interface CheckoutSdk {
}
