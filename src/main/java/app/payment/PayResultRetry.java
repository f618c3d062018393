/*
 * Stateless singleton pay result; every user shares the single INSTANCE.
 */
package app.payment;

public final class PayResultRetry extends PayResultBase {
    public static final PayResultRetry INSTANCE = new PayResultRetry();
}
