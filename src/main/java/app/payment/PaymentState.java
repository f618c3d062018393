/*
 * Empty abstract base class that declares no fields or methods.
 */
package app.payment;

public abstract class PaymentState {
}
