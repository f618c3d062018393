/*
 * Turns thank-you page state into analytics events and forwards cart data to the Neon client. Most
 * methods build a typed event and hand it to AnalyticsManager, while the trackEvent helper sends
 * named category events only to AppMetricaReporter, immediately. Page views go instead to
 * AnalyticsTracker and AppsFlyerTracker.
 */
package thankyou

import analytics4.AnalyticsManager
import analytics3.ParamPair
import analytics2.AppsFlyerTracker
import neon.NeonClient
import analytics.events4.EmptyPaymentUrlEvent
import analytics.events4.OnlinePaymentState
import analytics.events4.OrderMakeEvent
import app.analytics4.AppMetricaReporter
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.core.model.enums.Source
import subscription.analytics.BlockClickedEvent
import subscription.analytics.EntityMadeEvent
import app.named.AnalyticsTracker

class ThankPageAnalytics(
    private val analytics: AnalyticsManager,
    private val neon: NeonClient,
) {

    /**
     * The payment label depends on the type; cash gets a shorter label only when the delivery type
     * is DELIVERY, otherwise the cash-or-card text. For example, Cash with any other delivery type
     * gives the longer label, and a null payment type is reported as "Error".
     */
    fun trackThankYouShown(deliveryTypeValue: String, isSuccess: Boolean, paymentTypeName: ThankPagePaymentType?) {
        val domainDeliveryType = DeliveryType.from(deliveryTypeValue)
        val formatedPaymentTypeName = when (paymentTypeName) {
            is ThankPagePaymentType.Card,
            is ThankPagePaymentType.CardByDeeplink -> "Картой онлайн"

            is ThankPagePaymentType.Cash -> {
                when (domainDeliveryType) {
                    DeliveryType.DELIVERY -> "Наличными при получении"
                    else -> "Наличными или банковской картой при получении"
                }

            }

            is ThankPagePaymentType.GooglePay -> "Google Pay"
            is ThankPagePaymentType.Installment -> "Рассрочка"
            is ThankPagePaymentType.Sbp -> "СБП"
            is ThankPagePaymentType.SberOnline -> "Sber pay"
            is ThankPagePaymentType.Other -> paymentTypeName.code
            null -> "Error"
        }
        trackEvent(
            "Thank_You_Page_Shown",
            ParamPair("is_success", isSuccess),
            ParamPair("delivery_type", domainDeliveryType),
            ParamPair("payment_type", formatedPaymentTypeName)
        )
    }

    fun refreshNeon() {
        neon.start()
    }

    /**
     * Submits the cart id and login flag with an empty list.
     */
    suspend fun sendToNeon(
        cartId: Int,
        isLoggedIn: Boolean
    ) {
        neon.submit(
            cartId,
            emptyList(),
            isLoggedIn
        )
    }

    /**
     * The order id travels in the event's quantity field, tagged with the PAYMENT_CHANGE state.
     */
    fun trackPaymentChange(orderId: Int) {
        analytics.trackEvent(
            OrderMakeEvent(
                quantity = orderId,
                type = OnlinePaymentState.PAYMENT_CHANGE
            )
        )
    }

    fun trackValueEvent(success: Boolean, price: Float) {
        analytics.trackEvent(EntityMadeEvent(success, price))
    }

    fun trackThanksPageSuccess() {
        analytics.trackEvent(BlockClickedEvent(Source.THANKS_PAGE_SUCCESS))
    }

    /**
     * Unlike trackEvent, this excludes AppMetricaReporter and targets AnalyticsTracker and
     * AppsFlyerTracker instead.
     */
    fun trackThankPageView() {
        analytics.trackCategoryEvent(
            "pages",
            arrayOf(ParamPair("thank_you_page")),
            includeOnlyTrackers = listOf(AnalyticsTracker::class, AppsFlyerTracker::class),
            isImmediate = true
        )
    }

    fun trackSubscriptionPeriodClick() = trackEvent("Subscription_Period_Clicked")

    fun trackMoreWatchedClick() = trackEvent("More_Watched_Clicked")

    /**
     * Reports an EmptyPaymentUrlEvent for the given order.
     */
    fun trackEventCode(orderId: Int) {

        analytics.trackEvent(EmptyPaymentUrlEvent(orderId))
    }

    /**
     * The spread copies the varargs into a new array; with no args, an empty array is sent.
     */
    fun trackEvent(category: String, vararg args: ParamPair) {
        analytics.trackCategoryEvent(
            category,
            arrayOf(*args),
            includeOnlyTrackers = listOf(AppMetricaReporter::class),
            isImmediate = true
        )
    }
}
