package app.update

import metrics.MetricsEvent

/**
 * Sends a metrics event through the shared tracker and returns whatever sendEvent returns.
 */
internal class EventDtoMapper(
    private val dependencies: AppUpdateDependencies,
) : (MetricsEvent) -> Any {
    override fun invoke(dto: MetricsEvent): Any {
        return dependencies.metricsClient.sendEvent(dto)
    }
}
