package tracing;

/**
 * Offers start and end calls plus event, value and error logging.
 */
public interface TraceLogger {
    void end();

    void logError(Exception exception);

    void logEvent(String eventName, String data);

    void logValue(String eventName, Object value);

    void start();
}
