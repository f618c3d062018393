package app.update

import metrics.MetricsEvent

/**
 * Builds a MetricsEvent by copying the analytics event's name and data, with the dependencies'
 * mapper as the receiver.
 */
internal class MetricsEventProvider(
    private val dependencies: AppUpdateDependencies,
    private val model: AppUpdateAnalyticsEvent,
) : () -> MetricsEvent {
    override fun invoke(): MetricsEvent {
        // maps the analytics event into the metrics model
        return with(dependencies.mapper) {
            MetricsEvent(
                eventName = model.eventName,
                eventData = model.eventData
            )
        }
    }
}
