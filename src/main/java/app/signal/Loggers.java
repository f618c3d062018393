package app.signal;

/**
 * Holds process-wide, lazily created log and logger instances.
 */
public abstract class Loggers {
    private static OfferDao loggerInstance;
    private static EventLog logInstance;

    public static EventLog getLog() {
        // The null test sits outside the lock and is not repeated inside, so threads racing here
        // can each make a new queue.
        if (logInstance == null) {
            synchronized (Loggers.class) {
                logInstance = new EventQueue();
            }
        }
        return logInstance;
    }

    public static OfferDao getLogger() {
        if (loggerInstance == null) {
            synchronized (Loggers.class) {
                NoOpReporter reporter = new NoOpReporter();
                loggerInstance = new ComposeRuntime(reporter);
            }
        }
        return loggerInstance;
    }
}
