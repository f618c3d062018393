package analytics

import params.AnalyticsParam

/** Sends the app's analytics events (the older login screens' tracker). */
interface Analytics {
    fun track(event: AnalyticsEvent)

    /** An event by its name with its parameters; [force] sends it even where sampling would drop it. */
    fun sendEvent(event: String, vararg params: AnalyticsParam, force: Boolean = false)

    /** The e-commerce events, by the name they are sent under. */
    enum class EcommerceEventType(val eventName: String) {
        VIEW_ITEM("view_item"),
    }
}
