package org.koin.generated.DefaultKy;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds the network and analytic logger states, each resolved once at construction.
 */
public final class LoggerRegistry {

    public final HttpLoggingInterceptor primaryState;

    public final HttpLoggingInterceptor secondaryState;

    public LoggerRegistry() {
        HttpLoggingInterceptor primaryHolder = new HttpLoggingInterceptor(NetworkLogger.INSTANCE::onValue);
        HttpLoggingInterceptor.Level mode = HttpLoggingInterceptor.Level.NONE;
        this.primaryState = primaryHolder.setLevel(mode);
        this.secondaryState = new HttpLoggingInterceptor(AnalyticLoggerImpl.INSTANCE::onValue);
    }
}
