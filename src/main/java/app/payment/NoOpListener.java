/*
 * Stateless Listener singleton; every user shares the single INSTANCE.
 */
package app.payment;

public final class NoOpListener implements Listener {
    public static final NoOpListener INSTANCE = new NoOpListener();
}
