/*
 * Stateless singleton state; every user shares the single INSTANCE.
 */
package app.payment;

public final class StateError extends StateBase {
    public static final StateError INSTANCE = new StateError();
}
