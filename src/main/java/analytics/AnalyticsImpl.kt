package analytics

import analytics3.ParamPair
import analytics4.AnalyticsManager
import params.AnalyticsParam

/**
 * [Analytics] over the app's [AnalyticsManager]: an event goes to its trackers, an event by name with its parameters
 * as a category event (there is no sampling in this version, so [sendEvent] sends every event, forced or not).
 */
class AnalyticsImpl(private val manager: AnalyticsManager) : Analytics {
    override fun track(event: AnalyticsEvent) {
        manager.trackEvent(event)
    }

    override fun sendEvent(event: String, vararg params: AnalyticsParam, force: Boolean) {
        manager.trackCategoryEvent(event, params.map { ParamPair(it.key, it.value) }.toTypedArray(), emptyList(), false)
    }
}
