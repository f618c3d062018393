/*
 * Analytics event for cancelling a subscription, sending the page it came from and the
 * subscription revenue.
 */
package subscription.analytics

import app.analytics4.AnalyticsEvent
import app.named.NamedItem
import ru.sylalio.lanmenix.core.model.enums.Source

class SubscriptionCanceledEvent(
    private val source: Source,
    private val revenue: Float,
) : NamedItem, AnalyticsEvent {
    override val name: String
        get() = "product_sub_canceled"

    override val params: Map<String, Any>
        get() {
            val screen =
                when (source) {
                    // Only the three offers-subscription pages (setting, preorder, detail) keep
                    // their own screen. Every other source is reported as Source.OTHER's screen.
                    Source.OFFERS_SUBSCRIPTION_PAGE_SETTING,
                    Source.OFFERS_SUBSCRIPTION_PAGE_PREORDER,
                    Source.OFFERS_SUBSCRIPTION_PAGE_DETAIL,
                    -> source.screen
                    else -> Source.OTHER.screen
                }

            return mapOf(
                "page_title" to screen,
                "subscription_revenue" to revenue,
            )
        }

    override fun isVisible(): Boolean = false
}
