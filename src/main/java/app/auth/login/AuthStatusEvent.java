package app.auth.login;

import java.util.Map;

import analytics2.EventLogging;
import app.analytics4.AnalyticsEvent;
import app.logging.LogFormatter;
import app.named.NamedItem;
import app.util.PairFactory;
import kotlin.collections.p0_2;

public final class AuthStatusEvent implements NamedItem, AnalyticsEvent, EventLogging {
    private final int status;
    private final Map params;

    public AuthStatusEvent(int status) {
        this.status = status;
        // Built once, since status is final; getParams returns the same map on every call.
        this.params = p0_2.q(PairFactory.of("auth_status", status));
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
        return LogFormatter.super.toLogString(prefix, suffix, extras);
    }

    @Override
    public String getName() {
        // Same name as AuthFailEvent; here the single key is "auth_status".
        return "auth_status";
    }

    @Override
    public Map getParams() {
        return this.params;
    }
}
