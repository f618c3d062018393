/*
 * Analytics event prize_clicked whose parameter map starts empty and keeps insertion order, and
 * which always reports itself as not visible.
 */
package analytics.events4;

import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics4.AnalyticsEvent;

import analytics2.EventLogging;

import app.named.NamedItem;

public final class PrizeClickedEvent implements NamedItem, AnalyticsEvent, EventLogging {

    private final Map<String, Object> params = new LinkedHashMap<>();

    @Override
    public String getName() {
        return "prize_clicked";
    }

    @Override
    public Map<String, Object> getParams() {
        // The same map instance is returned each time.
        return this.params;
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
