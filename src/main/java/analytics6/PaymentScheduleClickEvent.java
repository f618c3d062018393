/*
 * Analytics event with a fixed name and no parameters that delegates display and logging to the
 * NamedItem defaults. isVisible returns false, and getParams builds a new empty LinkedHashMap on
 * each call, so changes made to one result never reach later calls.
 */
package analytics6;

import analytics.events4.AnalyticsEvent;

import analytics2.EventLogging;

import app.named.NamedItem;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentScheduleClickEvent implements NamedItem, AnalyticsEvent, EventLogging {
    @Override
    public String displayName() {
        return NamedItem.super.displayName();
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public String toLogString(String page, String version, Map sessionParams) {
        // The page, version and session parameters are passed to the NamedItem default as they
        // are.
        return NamedItem.super.toLogString(page, version, sessionParams);
    }

    @Override
    public String getName() {
        return "payment_shedule_button_clicked";
    }

    @Override
    public Map getParams() {
        return new LinkedHashMap();
    }
}
