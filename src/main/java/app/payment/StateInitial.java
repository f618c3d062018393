/*
 * Stateless singleton state; every user shares the single INSTANCE.
 */
package app.payment;

public final class StateInitial extends StateBase {
    public static final StateInitial INSTANCE = new StateInitial();
}
