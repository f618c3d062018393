/*
 * Builds one OpenWebViewForAuth analytics event and passes it to the reporter's analytic
 * collector. The context and the AuthAnalyticsReporter come from two static lazies that every call
 * shares, each created once, under synchronized mode, on first use. Partner id, session id and web
 * auth URL are read from the reporter's storages at the time of each call, so nothing is cached
 * between events.
 */
package org.koin.generated.DefaultKy;

import android.content.Context;

import androidx.core.content.ContextCompat;

import sid.sdk.auth.R;

public abstract class AuthEventSender {
    public static final kotlin.Lazy contextLazy;

    public static final kotlin.Lazy reporterLazy;

    static {
        kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.SYNCHRONIZED;
        contextLazy = kotlin.LazyKt.lazy(mode, ContextResolver7.INSTANCE);
        reporterLazy = kotlin.LazyKt.lazy(mode, DiResolveOrNullAction.INSTANCE);
    }

    public static void sendAuthEvent() {
        kotlin.Lazy context = AuthEventSender.contextLazy;
        int primaryColor = ContextCompat.getColor((Context) context.getValue(), R.color.color_sid_button_primary);
        int buttonColor = SidButtonColors.INSTANCE.resolveButtonColor((Context) context.getValue(), null);
        AuthAnalyticsReporter reporter = (AuthAnalyticsReporter) reporterLazy.getValue();
        // Is true when the resolved button colour equals the default primary colour resource; the
        // event carries it as the text "true" or "false".
        boolean isDefaultColor = primaryColor == buttonColor;
        String partnerId = ((StandRamStorage) reporter.getGeneralRamStorage()).getPartnerId();
        String appVersion = AppInfoKt.getAppVersion();
        String sessionId = ((AuthSession) reporter.getAuthRamStorage()).getSessionId();
        String webAuthUrl = ((StandRamStorage) reporter.getGeneralRamStorage()).getWebAuthUrl();
        String isDefaultColorText = String.valueOf(isDefaultColor);
        // Argument order must match the OpenWebViewForAuth constructor; the SDK version tag is a fixed
        // literal.
        OpenWebViewForAuth event = new OpenWebViewForAuth("SID", "app", webAuthUrl, sessionId, appVersion, "android_1.8.3", partnerId, isDefaultColorText, "AUTH");
        reporter.getAnalyticCollector().trackEvent(event);
    }
}
