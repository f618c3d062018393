/*
 * Creates two OkHttp logging interceptors that forward log lines to NetworkLogger and to
 * AnalyticLoggerImpl.
 */
package org.koin.generated.DefaultKy;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggerRegistry {

    public final HttpLoggingInterceptor networkLogger;

    public final HttpLoggingInterceptor analyticLogger;

    public LoggerRegistry() {
        HttpLoggingInterceptor primaryHolder = new HttpLoggingInterceptor(NetworkLogger.INSTANCE::onValue);
        // Level NONE makes the network interceptor log nothing; the analytic interceptor keeps the
        // library's default level.
        HttpLoggingInterceptor.Level mode = HttpLoggingInterceptor.Level.NONE;
        this.networkLogger = primaryHolder.setLevel(mode);
        this.analyticLogger = new HttpLoggingInterceptor(AnalyticLoggerImpl.INSTANCE::onValue);
    }
}
