/*
 * Stateless singleton FlowEvent; every user shares the single INSTANCE.
 */
package app.payment;

public final class FlowEventNone implements FlowEvent {
    public static final FlowEventNone INSTANCE = new FlowEventNone();
}
