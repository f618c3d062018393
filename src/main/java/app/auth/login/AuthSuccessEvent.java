/*
 * Analytics event named "auth" for a successful authorization. getParams builds a fresh
 * single-entry map whose key is ssoAppSecondPage_success when useSsoAppPage is true and another
 * fixed success key otherwise. The value is requestId boxed as a Long. Visibility, display name
 * and log text come from interface default methods.
 */
package app.auth.login;

import java.util.Map;

import analytics2.EventLogging;
import app.analytics4.AnalyticsEvent;
import app.named.NamedItem;

public final class AuthSuccessEvent implements NamedItem, AnalyticsEvent, EventLogging {
    private final boolean useSsoAppPage;
    private final long requestId;

    public AuthSuccessEvent(boolean useSsoAppPage, long requestId) {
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
        return "auth";
    }

    @Override
    public Map getParams() {
        return kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to(this.useSsoAppPage ? "ssoAppSecondPage_success" : "sberIdAuthApprove_success", this.requestId));
    }
}
