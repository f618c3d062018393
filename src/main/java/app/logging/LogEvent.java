/*
 * Holds one recorded SLF4J logging call as a mutable bean: level, logger and name, message,
 * arguments, markers, thread, throwable and timestamp. QueueLogger fills one through the setters
 * and adds it to a queue for later inspection. The fields are package-private, so classes in this
 * package can read them directly.
 */
package app.logging;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;

public class LogEvent implements LoggingEvent {
    Level level;
    String loggerName;
    Logger logger;
    String message;
    /**
     * Stays null until the first non-null marker arrives, then becomes a list with initial
     * capacity two.
     */
    List markers;
    Object[] arguments;
    String threadName;
    Throwable throwable;
    /**
     * Milliseconds since the epoch, as set by the caller.
     */
    long timestamp;

    public Level getLevel() {
        return level;
    }

    public Logger getLogger() {
        return logger;
    }

    public void addMarker(Marker marker) {
        // Null markers are dropped, so a null marker never creates the list.
        if (marker == null) {
            return;
        }
        if (markers == null) {
            markers = new ArrayList<Marker>(2);
        }

        markers.add(marker);
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
