/*
 * Analytics event sent when the subscription entity is made, carrying a thanks-page title that
 * matches the outcome, plus the revenue.
 */
package subscription.analytics

import app.analytics4.AnalyticsEvent
import app.named.NamedItem
import ru.sylalio.lanmenix.core.model.enums.Source

class EntityMadeEvent(
    private val success: Boolean,
    private val revenue: Float,
) : NamedItem, AnalyticsEvent {
    override val name: String
        get() = "product_sub_entity_made"

    /**
     * Rebuilt on each read. For example, success=false gives THANKS_PAGE_NOT_SUCCESS.screen as
     * page_title.
     */
    override val params: Map<String, Any>
        get() =
            mapOf(
                "page_title" to
                    if (success) {
                        Source.THANKS_PAGE_SUCCESS.screen
                    } else {
                        Source.THANKS_PAGE_NOT_SUCCESS.screen
                    },
                "subscription_revenue" to revenue,
            )

    override fun isVisible(): Boolean = false
}
