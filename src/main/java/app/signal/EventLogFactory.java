/*
 * Wraps the given map in a new EventLogSink.
 */
package app.signal;

import java.util.Map;

public interface EventLogFactory {
    static EventLogSink create(Map map) {
        return new EventLogSink(map);
    }
}
