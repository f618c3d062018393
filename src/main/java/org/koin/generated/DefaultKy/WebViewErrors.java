/*
 * Reports WebView URIs that cannot be processed. For a null or opaque URI, it sends an auth
 * analytics event, emits a WebViewError to the auth session and returns false. Hierarchical URIs
 * return null and trigger nothing. The reporter and session are resolved lazily, with
 * synchronization, on first use.
 */
package org.koin.generated.DefaultKy;

import android.net.Uri;

import sid.sdk.auth.utils.events.AuthEvents;

public abstract class WebViewErrors {
    public static final kotlin.Lazy analyticsReporter;
    public static final kotlin.Lazy authSession;

    public WebViewErrors() {
    }

    static {
        kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.SYNCHRONIZED;
        analyticsReporter = kotlin.LazyKt.lazy(mode, DependencyResolver15.INSTANCE);
        authSession = kotlin.LazyKt.lazy(mode, new ResolveDependencyAction4(DiContainerProvider.getContainer()));
    }

    public static final Boolean handleUri(Uri uri) {
        if (uri == null) {
            // The true flag marks the null-URI case; the opaque branch passes false instead.
            AuthAnalyticsReporter.Companion.sendAuthEvent((AuthAnalyticsReporter) analyticsReporter.getValue(), null, true);
            AuthSession session = (AuthSession) authSession.getValue();
            session.emitEvent(new AuthEvents.WebViewError(null, true));
            return false;
        } else if (!uri.isHierarchical()) {
            String host;
            try {
                // Any throw while reading the URI's parts leaves host null. A null scheme or host
                // is concatenated as the text null.
                host = uri.getScheme() + "://" + uri.getHost();
            } catch (Throwable e) {
                host = null;
            }

            AuthAnalyticsReporter.Companion.sendAuthEvent((AuthAnalyticsReporter) analyticsReporter.getValue(), host, false);
            AuthSession session = (AuthSession) authSession.getValue();
            session.emitEvent(new AuthEvents.WebViewError(host, false));
            return false;
        } else {
            // Null, not false, means the URI is not handled here, so a caller must not unbox the
            // result directly.
            return null;
        }
    }
}
