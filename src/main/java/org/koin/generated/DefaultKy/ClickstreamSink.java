/*
 * Holds an AnalyticsEventTracker and a DeviceLocaleProvider, both fixed at construction; the
 * locale provider is stored in the field named analytics.
 */
package org.koin.generated.DefaultKy;

public final class ClickstreamSink {

    public final LanguageProvider analytics;

    public final AnalyticsEventTracker repository;

    public ClickstreamSink(AnalyticsEventTracker repository, DeviceLocaleProvider analytics) {
        this.repository = repository;
        this.analytics = analytics;
    }
}
