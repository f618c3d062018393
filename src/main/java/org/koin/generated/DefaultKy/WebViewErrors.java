package org.koin.generated.DefaultKy;

import android.net.Uri;

import kotlin.Result;

import sid.sdk.auth.utils.events.AuthEvents;

/**
 * Entry point for reporting a WebView URI the auth flow cannot use; reporter and session are
 * fetched lazily on first use.
 */
public abstract class WebViewErrors {
    public static final pm.Lazy analyticsReporter;
    public static final pm.Lazy authSession;

    public WebViewErrors() {
    }

    static {
        // SYNCHRONIZED mode makes each lazy value initialize at most once even when first read
        // from several threads.
        pm.LazyThreadSafetyMode mode = pm.LazyThreadSafetyMode.SYNCHRONIZED;
        analyticsReporter = pm.LazyKt.lazy(mode, AuthAnalyticsReporterInitializer.INSTANCE);
        authSession = pm.LazyKt.lazy(mode, AuthSessionInitializer.INSTANCE);
    }

    /**
     * Returns false after reporting an error for a null or non-hierarchical URI, and null (not
     * true) when the URI is hierarchical.
     */
    public static final Boolean handleUri(Uri uri) {
        if (uri == null) {
            // A null URI is reported with no host.
            AuthAnalyticsReporter.sendAuthEvent((AuthAnalyticsReporter) analyticsReporter.getValue(), null, true, 1);
            DependencyThree2 session = (DependencyThree2) authSession.getValue();
            ((AuthEventDispatcher) session).handleError(new AuthEvents.WebViewError(null, true, 1, null));
            return false;
        } else if (!uri.isHierarchical()) {
            Object result;
            try {
                result = Result.constructor_impl(uri.getScheme() + "://" + uri.getHost());
            } catch (Throwable e) {
                result = Result.constructor_impl(kotlin.ResultKt.createFailure(e));
            }

            if (Result.isFailure_impl(result)) {
                result = null;
            }

            String host = (String) result;
            AuthAnalyticsReporter.sendAuthEvent((AuthAnalyticsReporter) analyticsReporter.getValue(), host, false, 2);
            DependencyThree2 session = (DependencyThree2) authSession.getValue();
            ((AuthEventDispatcher) session).handleError(new AuthEvents.WebViewError(host, false));
            return false;
        } else {
            // Hierarchical URIs are not handled here; null tells the caller to decide.
            return null;
        }
    }
}
