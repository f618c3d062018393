package app.signal;

import java.util.Map;

/**
 * An event log sink over the map it is given.
 */
public final class EventLogSink {
    private final Map map;

    public EventLogSink(Map map) {
        this.map = map;
    }
}
