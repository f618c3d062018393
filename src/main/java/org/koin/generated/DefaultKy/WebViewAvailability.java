package org.koin.generated.DefaultKy;

import android.content.Context;
import android.webkit.WebView;

public abstract class WebViewAvailability {
	/**
	 * Resolved once under a lock, then reused for every availability check.
	 */
	public static final kotlin.Lazy appContext = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, ContextResolverAlt.INSTANCE);

	// True only if the WebView class exists and an instance can be created and destroyed
	public static boolean isWebViewAvailable() {
		try {
			// The class lookup is tried first. If it is missing, creating an instance is never
			// attempted.
			Class.forName("android.webkit.WebView");
		} catch (Throwable e) {
			return false;
		}
		try {
			// Creating a WebView can throw on devices where the provider is missing or broken.
			// The instance is destroyed straight away, because only its creation matters.
			new WebView((Context) appContext.getValue()).destroy();
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
}
