/*
 * Reports analytics for the post-order thank-you page and forwards the ordered items to the neon
 * client. Most methods hand a prebuilt event, or a category with parameters, to the shared
 * AnalyticsManager. The category events limit delivery to named trackers and ask for immediate
 * sending. The class keeps no state of its own, so its methods can be called in any order.
 */
package app.analytics.thanks

import analytics2.AppsFlyerTracker
import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.analytics4.AppMetricaReporter
import analytics.events4.EmptyPaymentUrlEvent
import analytics.events4.OnlinePaymentState
import analytics.events4.OrderMakeEvent
import app.named.AnalyticsTracker
import app.neon.dto.NeonOrderItem
import neon.NeonClient
import order.OrderItem
import ru.sylalio.lanmenix.core.model.enums.Source
import subscription.analytics.BlockClickedEvent

class ThankYouPageTracker(
    private val analytics: AnalyticsManager,
    private val neon: NeonClient
) {
    fun trackPageView() {
        // Sent only to the AppsFlyer and AnalyticsTracker trackers, unlike trackEvent, which
        // targets AppMetrica alone.
        analytics.trackCategoryEvent("pages", arrayOf(ParamPair("thank_you_page")), includeOnlyTrackers = listOf(
            AppsFlyerTracker::class,
            AnalyticsTracker::class,
        ), isImmediate = true)
    }

    fun trackPaymentChange(id: Int) {
        analytics.trackEvent(OrderMakeEvent(id, OnlinePaymentState.PAYMENT_CHANGE))
    }

    fun trackPaymentResult(success: Boolean) {
        trackEvent("Thank_You_Page_Shown", ParamPair("is_success", success))
    }

    fun trackOrderView(orderId: Int) {
        analytics.trackEvent(EmptyPaymentUrlEvent(orderId))
    }

    fun trackEvent(category: String, vararg args: ParamPair) {
        analytics.trackCategoryEvent(category, arrayOf(*args), includeOnlyTrackers = listOf(AppMetricaReporter::class), isImmediate = true)
    }

    fun trackThanksPageSuccess() {
        analytics.trackEvent(BlockClickedEvent(Source.THANKS_PAGE_SUCCESS))
    }

    suspend fun submitOrderItems(orderId: Int, items: List<OrderItem>, hasRxItems: Boolean) {
        // An id or quantity that does not parse as an integer becomes 0 instead of failing; for
        // example, quantity "2.5" is sent as 0.
        val orderItems: List<NeonOrderItem> = items.map { NeonOrderItem(
            product_id = it.id.toIntOrNull() ?: 0,
            quantity = it.quantity.toIntOrNull() ?: 0,
            sum = it.price,
            barcode = it.ean
        ) }
        neon.submit(orderId, orderItems, hasRxItems)
    }
}
