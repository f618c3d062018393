/*
 * Captures SLF4J logging calls into a shared queue as LogEvent objects instead of writing them
 * anywhere. SLF4J's legacy base class routes each level's calls into handleNormalizedLoggingCall.
 * Every level reports enabled, so no call is filtered out before recording. The wrapped logger
 * only supplies the name and is stored on each event. The queue is owned by the caller and may be
 * shared between loggers.
 */
package app.logging;

import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;

public class QueueLogger extends LegacyAbstractLogger {
    String loggerName;
    Logger logger;
    Queue events;

    public QueueLogger(Logger logger, Queue<LogEvent> events) {
        this.logger = logger;
        // The name is read once here, so later events never call into the wrapped logger.
        this.loggerName = logger.getName();
        this.events = events;
    }

    @Override
    protected void handleNormalizedLoggingCall(Level level, Marker marker, String event, Object[] arguments, Throwable throwable) {
        LogEvent e = new LogEvent();
        // Stamped when the call is recorded, in wall-clock milliseconds.
        e.setTimestamp(System.currentTimeMillis());
        e.setLevel(level);
        e.setLogger(logger);
        e.setLoggerName(loggerName);
        if (marker != null) {
            e.addMarker(marker);
        }
        e.setMessage(event);
        // Records the thread that made the logging call, not one that later reads the queue.
        e.setThreadName(Thread.currentThread().getName());
        e.setArguments(arguments);
        e.setThrowable(throwable);
        // Queue.add may throw if the caller's queue is bounded and full.
        events.add(e);
    }

    @Override
    protected String getFullyQualifiedCallerName() {
        return null;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }
}
