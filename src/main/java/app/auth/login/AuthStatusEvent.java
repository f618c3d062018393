/*
 * Analytics event named "auth_status" that carries one integer status code. Visibility, display
 * name and log text come from interface default methods.
 */
package app.auth.login;

import java.util.Map;

import analytics2.EventLogging;
import app.analytics4.AnalyticsEvent;
import app.named.NamedItem;

public final class AuthStatusEvent implements NamedItem, AnalyticsEvent, EventLogging {
    private final int status;
    private final Map params;

    public AuthStatusEvent(int status) {
        this.status = status;
        // The map is built once here, so every getParams call returns the same single-entry map,
        // with auth_status as the key and the status boxed to an Integer as the value.
        this.params = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("auth_status", status));
    }

    @Override
    public boolean isVisible() {
        return NamedItem.super.isVisible();
    }

    @Override
    public String displayName() {
        return NamedItem.super.displayName();
    }

    @Override
    public String toLogString(String prefix, String suffix, Map extras) {
        return AnalyticsEvent.super.toLogString(prefix, suffix, extras);
    }

    @Override
    public String getName() {
        return "auth_status";
    }

    @Override
    public Map getParams() {
        return this.params;
    }
}
