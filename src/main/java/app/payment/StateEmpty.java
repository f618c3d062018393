/*
 * Stateless singleton state; every user shares the single INSTANCE.
 */
package app.payment;

public final class StateEmpty extends AbstractState {
    public static final StateEmpty INSTANCE = new StateEmpty();
}
