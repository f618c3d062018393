/*
 * Stateless singleton state; every user shares the single INSTANCE.
 */
package app.payment;

public final class StateIdle extends AbstractState {
    public static final StateIdle INSTANCE = new StateIdle();
}
