/*
 * Analytics event for opening subscription settings. Its settings_page_type is "ended" when the
 * ended flag is set and "not_ended" otherwise.
 */
package subscription.analytics

import app.analytics4.AnalyticsEvent
import app.named.NamedItem

class SettingsOpenedEvent(
    private val ended: Boolean,
) : NamedItem, AnalyticsEvent {
    override val name: String
        get() = "product_sub_set_opened"

    override fun isVisible(): Boolean = false

    override val params: Map<String, Any>
        get() = mapOf("settings_page_type" to if (ended) "ended" else "not_ended")
}
