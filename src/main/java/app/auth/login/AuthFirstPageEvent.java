package app.auth.login;

import java.util.Map;

import analytics2.EventLogging;
import app.analytics4.AnalyticsEvent;
import app.logging.LogFormatter;
import app.named.NamedItem;
import app.util.PairFactory;
import kotlin.collections.p0_2;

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
        return LogFormatter.super.toLogString(prefix, suffix, extras);
    }

    @Override
    public String getName() {
        return "auth";
    }

    @Override
    public Map getParams() {
        // Empty value; the key alone marks this step. The other "auth" events share the name, so
        // the key must stay distinct.
        return p0_2.q(PairFactory.of("ssoAppFirstPage", ""));
    }
}
