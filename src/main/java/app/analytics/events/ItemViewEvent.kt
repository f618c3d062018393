package app.analytics.events

import analytics.events4.AnalyticsEvent

/** A card of the home tab's services row came into view: its title, the user and its 1-based position. */
class ItemViewEvent(
    private val title: String,
    private val userId: String,
    private val position: Int,
) : AnalyticsEvent {
    override val name: String
        get() = "serv_block"

    override val params: Map<String, Any?>
        get() = mapOf("item_view" to title, "user_id" to userId, "position" to position)
}
