/*
 * Stateless singleton screen event; every user shares the single INSTANCE.
 */
package app.payment;

public final class ScreenEventStart extends ScreenEvent {
    public static final ScreenEventStart INSTANCE = new ScreenEventStart();
}
