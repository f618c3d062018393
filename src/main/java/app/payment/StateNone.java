/*
 * Stateless singleton state; every user shares the single INSTANCE.
 */
package app.payment;

public final class StateNone extends AbstractState {
    public static final StateNone INSTANCE = new StateNone();
}
