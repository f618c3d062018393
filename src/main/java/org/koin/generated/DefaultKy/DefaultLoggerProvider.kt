/*
 * Builds an OkHttp logging interceptor that sends BASIC-level request and response lines to
 * NetworkLogger.onValue.
 */
package org.koin.generated.DefaultKy

import okhttp3.logging.HttpLoggingInterceptor

internal object DefaultLoggerProvider : () -> HttpLoggingInterceptor {
    override fun invoke(): HttpLoggingInterceptor {
    	return HttpLoggingInterceptor(logger = NetworkLogger::onValue).apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
    }
}
