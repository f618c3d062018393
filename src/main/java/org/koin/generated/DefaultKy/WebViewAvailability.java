package org.koin.generated.DefaultKy;

import android.content.Context;
import android.webkit.WebView;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public abstract class WebViewAvailability {
	/**
	 * Resolved once under a lock, then reused for every availability check.
	 */
	public static final pm.i_2 appContext = pm.j_2.b(pm.m_2.SYNCHRONIZED, ContextResolverAlt.INSTANCE);

	// True only if the WebView class exists and an instance can be created and destroyed
	public static boolean isWebViewAvailable() {
		Object classLookup;
		try {
			// The class lookup is tried first. If it is missing, creating an instance is never
			// attempted.
			classLookup = Result.constructor_impl(Class.forName("android.webkit.WebView"));
		} catch (Throwable e) {
			classLookup = Result.constructor_impl(ResultKt.createFailure(e));
		}
		if (Result.isSuccess_impl(classLookup)) {
			Object creation;
			try {
				// Creating a WebView can throw on devices where the provider is missing or broken.
				// The instance is destroyed straight away, because only its creation matters.
				new WebView((Context) appContext.getValue()).destroy();
				creation = Result.constructor_impl(Unit.INSTANCE);
			} catch (Throwable e) {
				creation = Result.constructor_impl(ResultKt.createFailure(e));
			}
			// creation holds Unit on success, which is non-null, so this check succeeds only when
			// creation did not throw.
			if ((Result.isFailure_impl(creation) ? null : creation) != null) {
				return true;
			}
		}
		return false;
	}
}
