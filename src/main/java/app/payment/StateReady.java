/*
 * Stateless singleton state; every user shares the single INSTANCE.
 */
package app.payment;

public final class StateReady extends StateBase {
    public static final StateReady INSTANCE = new StateReady();
}
