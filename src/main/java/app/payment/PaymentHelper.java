package app.payment;

/**
 * Holder class with no members.
 */
public final class PaymentHelper {
}
