/*
 * Stateless singleton SDK action; every user shares the single INSTANCE.
 */
package app.payment;

public final class RetryEvent extends SdkAction {
    public static final RetryEvent INSTANCE = new RetryEvent();
}
