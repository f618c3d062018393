package org.koin.generated.DefaultKy;

import android.content.Context;

import androidx.core.content.ContextCompat;

import sid.sdk.auth.R;

/**
 * Sends a single AUTH analytics event describing the button's color state.
 */
public abstract class AuthEventSender {
    public static final pm.i_2 contextLazy;

    public static final pm.i_2 reporterLazy;

    static {
        // Both lazies are synchronized, so concurrent first use builds each only once.
        pm.m_2 mode = pm.m_2.SYNCHRONIZED;
        contextLazy = pm.j_2.b(mode, ContextInitializer.INSTANCE);
        reporterLazy = pm.j_2.b(mode, AuthReporterInitializer.INSTANCE);
    }

    public static void sendAuthEvent() {
        pm.i_2 context = AuthEventSender.contextLazy;
        int primaryColor = ContextCompat.d((Context) context.getValue(), R.color.color_sid_button_primary);
        int buttonColor = SidButtonColors.resolveButtonColor((Context) context.getValue(), null);
        AuthAnalyticsReporter reporter = (AuthAnalyticsReporter) reporterLazy.getValue();
        // Reported as the string "true" when the resolved button color equals the primary resource
        // color.
        boolean isDefaultColor = primaryColor == buttonColor;
        String partnerId = ((StandRamStorage) reporter.generalRamStorage).getPartnerId();
        String appVersion = AppInfoKt.getAppVersion();
        String sessionId = ((AuthSession) reporter.authRamStorage).sessionId;
        String webAuthUrl = ((StandRamStorage) reporter.generalRamStorage).webAuthUrl;
        String isDefaultColorText = String.valueOf(isDefaultColor);
        // Argument order must match the AnalyticsEvent constructor; the SDK version tag is a fixed
        // literal.
        AnalyticsEvent event = new AnalyticsEvent("SID", "app", webAuthUrl, sessionId, appVersion, "android_1.8.3", partnerId, isDefaultColorText, "AUTH");
        reporter.analyticCollector.send(event);
    }
}
