/*
 * ViewEvent that carries a Throwable as given; equality is the inherited identity check, unlike
 * the singleton events.
 */
package app.sync2;

public final class ErrorEvent implements ViewEvent {
    private final Throwable error;
    public ErrorEvent(Throwable error) {
        this.error = error;
    }
    public final Throwable getError() {
        return error;
    }
}
