/*
 * Stateless singleton failure result; every user shares the single INSTANCE.
 */
package app.payment;

public final class PayResultFailed extends FailureResult {
    public static final PayResultFailed INSTANCE = new PayResultFailed();
}
