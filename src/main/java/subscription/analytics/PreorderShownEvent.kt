/*
 * Analytics event for showing the subscription preorder, sending the shown notification message as
 * notify_message.
 */
package subscription.analytics

import app.analytics4.AnalyticsEvent
import app.named.NamedItem

class PreorderShownEvent(
    private val message: String,
) : NamedItem, AnalyticsEvent {
    override val name: String
        get() = "product_sub_preorder_shown"

    override fun isVisible(): Boolean = false

    override val params: Map<String, Any>
        get() = mapOf("notify_message" to message)
}
