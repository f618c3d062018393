package logging;

import java.util.Collection;

/**
 * An event log that hands out what it holds.
 */
public interface CellInfoBase {
    Collection getEvents();

    /** How much an event matters. */
    enum Priority {
    }

    /** One logged event. */
    interface Event {
        int getCode();
    }
}
