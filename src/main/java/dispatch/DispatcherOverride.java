/*
 * Singleton that holds main and I/O Scheduler slots in static fields. Each getter reads its field
 * while holding the singleton's monitor and returns null while the field is unset.
 */
package dispatch;

public final class DispatcherOverride {
    private static Scheduler mainScheduler;
    private static Scheduler ioScheduler;

    public static final DispatcherOverride instance = new DispatcherOverride();

    private DispatcherOverride() {
    }

    /**
     * @return the ioScheduler
     */
    public final Scheduler getIoScheduler() {
        synchronized (this) {
            return DispatcherOverride.ioScheduler;
        }
    }

    /**
     * @return the mainScheduler
     */
    public final Scheduler getMainScheduler() {
        synchronized (this) {
            return DispatcherOverride.mainScheduler;
        }
    }

}
