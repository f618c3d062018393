package app.payment

import timber.log.Timber

/**
 * Where the pay screens report their metrics; they are written to the log.
 */
class MetricFacade {
    fun track(event: MetricEvent) {
        Timber.tag("METRIC").i("%s %s %s", event.screen, event.type, event.action)
    }

    fun track(event: AnalyticsEvent) {
        Timber.tag("METRIC").i("%s %s %s", event.view, event.action, event.type)
    }
}
