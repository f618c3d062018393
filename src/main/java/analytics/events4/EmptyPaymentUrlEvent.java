/*
 * Analytics event empty_payment_url that carries the order id given to its constructor as its only
 * parameter and always reports itself as not visible.
 */
package analytics.events4;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

import app.analytics4.AnalyticsEvent;

import analytics2.EventLogging;

import app.named.NamedItem;

public final class EmptyPaymentUrlEvent implements NamedItem, AnalyticsEvent, EventLogging {

    private final int orderId;

    public EmptyPaymentUrlEvent(final int orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getName() {
        return "empty_payment_url";
    }

    @Override
    public Map<String, Object> getParams() {
        // Builds a new one-entry map on each call; for example, order 42 yields {order_id=42},
        // with the int boxed to Integer.
        return MapsKt.mapOf(TuplesKt.to("order_id", this.orderId));
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
