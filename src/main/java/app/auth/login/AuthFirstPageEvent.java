/*
 * Analytics event named "auth" whose parameters are one entry, ssoAppFirstPage mapped to an empty
 * string, rebuilt as a new map on each getParams call. Visibility, display name and log text come
 * from the NamedItem and AnalyticsEvent default methods.
 */
package app.auth.login;

import java.util.Map;

import analytics2.EventLogging;
import app.analytics4.AnalyticsEvent;
import app.named.NamedItem;

public final class AuthFirstPageEvent implements NamedItem, AnalyticsEvent, EventLogging {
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
        return "auth";
    }

    @Override
    public Map getParams() {
        return kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("ssoAppFirstPage", ""));
    }
}
