/*
 * Analytics event choose_payment_type_sbp whose parameter map starts empty and keeps insertion
 * order, and which always reports itself as visible.
 */
package analytics.events4;

import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics4.AnalyticsEvent;

import analytics2.EventLogging;

import app.named.NamedItem;

public final class ChoosePaymentTypeSbpEvent implements NamedItem, AnalyticsEvent, EventLogging {

    private final Map<String, Object> params = new LinkedHashMap<>();

    @Override
    public String getName() {
        return "choose_payment_type_sbp";
    }

    @Override
    public Map<String, Object> getParams() {
        // The live map is returned, not a copy, so caller edits persist.
        return this.params;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
