/*
 * Analytics event named app_entrance_from_outside that exposes its name, a parameter map and a
 * visibility flag through the NamedItem, AnalyticsEvent and EventLogging interfaces.
 */
package analytics.events4;

import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics4.AnalyticsEvent;

import analytics2.EventLogging;

import app.named.NamedItem;

public final class AppEntranceEvent implements NamedItem, AnalyticsEvent, EventLogging {

    private boolean visible;

    private final String eventName = "app_entrance_from_outside";

    private final Map<String, Object> params = new LinkedHashMap<>();

    @Override
    public String getName() {
        return this.eventName;
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns the same map on every call, so entries a caller puts in stay on this event in
        // insertion order.
        return this.params;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }
}
