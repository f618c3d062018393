/*
 * Groups analytics events into two sub-types: one exposes a raw attribute map, the other a message
 * string.
 */
package analytics.events5;

import java.util.Map;

public interface AnalyticsEvent {

    public interface AttributedEvent extends AnalyticsEvent {
        Map getAttributes();
    }

    public interface MessageEvent extends AnalyticsEvent {
        String getMessage();
    }
}
