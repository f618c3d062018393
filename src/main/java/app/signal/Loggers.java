package app.signal;

/**
 * Holds process-wide, lazily created log and logger instances.
 */
public abstract class Loggers {
    private static volatile OfferDao loggerInstance;
    private static volatile EventLog logInstance;

    public static EventLog getLog() {
        // The null test sits outside the lock and is repeated inside, so only one queue is made.
        if (logInstance == null) {
            synchronized (Loggers.class) {
                if (logInstance == null) {
                    logInstance = new EventQueue();
                }
            }
        }
        return logInstance;
    }

    public static OfferDao getLogger() {
        if (loggerInstance == null) {
            synchronized (Loggers.class) {
                if (loggerInstance == null) {
                    NoOpReporter reporter = new NoOpReporter();
                    loggerInstance = new ComposeRuntime(reporter);
                }
            }
        }
        return loggerInstance;
    }
}
