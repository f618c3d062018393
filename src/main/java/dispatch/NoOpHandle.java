/*
 * Disposable that only records disposal in a volatile flag, so other threads see the flag once it
 * is set.
 */
package dispatch;

public final class NoOpHandle implements Disposable {
    private volatile boolean disposed;

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public void dispose() {
        this.disposed = true;
    }
}
