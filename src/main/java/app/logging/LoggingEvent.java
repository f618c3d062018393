package app.logging;

import org.slf4j.event.Level;

/** A recorded logging call, as the queue logger's events hand it out. */
public interface LoggingEvent {
    Level getLevel();
}
