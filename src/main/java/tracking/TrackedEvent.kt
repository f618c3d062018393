package tracking

import analytics.events4.AnalyticsEvent

/** A card of the home tab's services row was tapped (MainScreenRouteCollector): its name, whether the user is signed in, its 1-based position. */
class TrackedEvent(
    private val placement: String,
    private val hasAuth: Boolean,
    private val pos: Int,
) : AnalyticsEvent {
    override val name: String
        get() = "serv_block"

    override val params: Map<String, Any?>
        get() = mapOf("item_click" to placement, "auth" to hasAuth, "position" to pos)
}
