/*
 * Analytics event named page that exposes its name, an insertion-ordered parameter map and a
 * visibility flag through the NamedItem, AnalyticsEvent and EventLogging interfaces.
 */
package analytics.events4;

import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics4.AnalyticsEvent;

import analytics2.EventLogging;

import app.named.NamedItem;

public final class PageViewEvent implements NamedItem, AnalyticsEvent, EventLogging {

    private boolean visible;

    private final String eventName = "page";

    private final Map<String, Object> params = new LinkedHashMap<>();

    @Override
    public String getName() {
        return this.eventName;
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns the live map, so parameters a caller adds stay on this event.
        return this.params;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }
}
