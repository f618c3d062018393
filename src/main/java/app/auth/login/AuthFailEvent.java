/*
 * Analytics event named "auth_status" for a failed authorization. getParams builds one entry whose
 * key depends on useSsoAppPage: ssoAppSecondPage_fail when it is true, another fixed fail key
 * otherwise. The entry's value is requestId boxed as a Long. Visibility, display name and log text
 * come from interface default methods.
 */
package app.auth.login;

import java.util.Map;

import analytics2.EventLogging;
import app.analytics4.AnalyticsEvent;
import app.named.NamedItem;

public final class AuthFailEvent implements NamedItem, AnalyticsEvent, EventLogging {
    private final boolean useSsoAppPage;
    private final long requestId;

    public AuthFailEvent(boolean useSsoAppPage, long requestId) {
        this.useSsoAppPage = useSsoAppPage;
        this.requestId = requestId;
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
        // A new single-entry map is built on every call, but both fields are final, so each call
        // yields equal content.
        return kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to(this.useSsoAppPage ? "ssoAppSecondPage_fail" : "sberIdAuthApprov_fail", this.requestId));
    }
}
