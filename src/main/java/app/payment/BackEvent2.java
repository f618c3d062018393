/*
 * Stateless singleton SDK action; every user shares the single INSTANCE.
 */
package app.payment;

public final class BackEvent2 extends SdkAction {
    public static final BackEvent2 INSTANCE = new BackEvent2();
}
