/*
 * Forwards analytics events to the AppsFlyer SDK through AppsFlyerLib.getInstance().logEvent,
 * using the application context, and adds is_authorized to every payload it sends. Params events
 * and simple events pass their own params through with that flag added. Ecommerce events first
 * build one shared value map from the cart lines, currency, order total, install source and
 * optional user info, then choose a private logger by action. Purchase, add-to-cart and checkout
 * send that map, refund and item view build their own payloads, and any other action sends
 * nothing.
 */
package analytics2

import analytics.events3.BuildPrefixer
import analytics.events4.AnalyticsEvent
import analytics3.AnalyticsV1Event
import analytics3.EcommerceEvent
import analytics4.AnalyticsManager
import analytics4.AnalyticsTracker
import android.app.Application
import com.appsflyer.AppsFlyerLib

/**
 * Holds only the Application, whose applicationContext is passed to every logEvent call.
 */
class AppsFlyerTracker(private val app: Application) : AnalyticsTracker {

    /**
     * The event name goes through BuildPrefixer.withDebugPrefix here, while reportSimpleEvent
     * sends its name unchanged.
     */
    override fun reportParamsEvent(event: AnalyticsEvent, isAuthorized: Int) {
        // The params are copied with is_authorized added; an existing is_authorized is replaced.
        val eventParams = event.params + ("is_authorized" to isAuthorized)

        AppsFlyerLib.getInstance()
            .logEvent(
                app.applicationContext,
                BuildPrefixer.withDebugPrefix(event.name),
                eventParams
            )
    }

    override fun reportSimpleEvent(event: AnalyticsV1Event, isAuthorized: Int) {
        // A fresh map is built so that event.params itself is never changed, and is_authorized is
        // put after putAll so that it wins over any is_authorized in params.
        mutableMapOf<String, Any>().apply {
            // The cast is not checked at runtime, so entries are copied whatever their actual
            // types are.
            @Suppress("UNCHECKED_CAST")
            putAll(event.params as Map<String, Any>)
            put("is_authorized", isAuthorized)
        }.also {
            AppsFlyerLib.getInstance()
                .logEvent(
                    app.applicationContext,
                    event.name,
                    it
                )
        }
    }

    override fun reportEcommerceEvent(ecommerceEvent: EcommerceEvent, isAuthorized: Int) {
        val itemIds = ArrayList<String>()
        val itemQuantities = ArrayList<Int>()
        val itemPrices = ArrayList<Double>()

        // The three lists are filled in one pass, so index i in each refers to the same cart line:
        // for a cart with lines a and b, ids are [a, b], prices are [pa, pb] and quantities are
        // [qa, qb].
        for (item in ecommerceEvent.cartList) {
            itemIds.add(item.id)
            itemPrices.add(item.price)
            itemQuantities.add(item.amount)
        }

        val eventValues = HashMap<String, Any?>()

        // af_price is one price for a single-item cart, where it describes the whole event;
        // other carts carry it as the per-item price array, aligned with ids and quantities.
        if (ecommerceEvent.cartList.size == 1) {
            eventValues["af_price"] = ecommerceEvent.cartList[0].price
        } else {
            // An empty cart also takes this branch, which gives an empty price array, and the id
            // and quantity arrays are empty as well.
            eventValues["af_price"] = itemPrices.toTypedArray()
        }
        eventValues["af_content_id"] = itemIds.toTypedArray()
        eventValues["af_content_type"] = "product"
        eventValues["af_quantity"] = itemQuantities.toTypedArray()
        eventValues["af_currency"] = AnalyticsManager.currency.currencyCode
        // Revenue is the order's totalPrice, not a sum of the item prices, so the two may differ.
        eventValues["af_revenue"] = ecommerceEvent.orderItem.totalPrice

        eventValues["installed_from"] = ecommerceEvent.installedFrom
        eventValues["install_referrer"] = ecommerceEvent.installReferrer

        eventValues["is_authorized"] = isAuthorized

        // These keys are added only when userInfo and the field are both non-null; otherwise the
        // key is left out of the map.
        ecommerceEvent.userInfo?.hasSberPrime?.let { eventValues["prime"] = it }
        ecommerceEvent.userInfo?.currentRegionName?.let {
            eventValues["selected_city"] = it
        }

        // The shared map is built before this dispatch even for refund and item view, which ignore
        // it.
        when (ecommerceEvent.ecommerceEventEnum) {
            AnalyticsManager.EcommerceAction.ECOMMERCE_PURCHASE -> {
                logPurchase(eventValues, ecommerceEvent)
            }
            AnalyticsManager.EcommerceAction.PURCHASE_REFUND -> {
                logPurchaseRefund(ecommerceEvent, isAuthorized)
            }
            AnalyticsManager.EcommerceAction.VIEW_ITEM -> {
                logViewContent(ecommerceEvent, isAuthorized)
            }
            AnalyticsManager.EcommerceAction.ADD_TO_CART -> {
                logAddToCart(eventValues)
            }
            AnalyticsManager.EcommerceAction.BEGIN_CHECKOUT -> {
                logInitiatedCheckout(eventValues)
            }
            else -> {
                // NOP
            }
        }
    }

    /**
     * Sends the shared map unchanged under a fixed event name; logInitiatedCheckout below does the
     * same for checkout.
     */
    private fun logAddToCart(eventValues: MutableMap<String, Any?>) {
        AppsFlyerLib.getInstance()
            .logEvent(
                app.applicationContext,
                "af_add_to_cart",
                eventValues
            )
    }

    private fun logInitiatedCheckout(eventValues: MutableMap<String, Any?>) {
        AppsFlyerLib.getInstance()
            .logEvent(
                app.applicationContext,
                "af_initiated_checkout",
                eventValues
            )
    }

    private fun logPurchase(eventValues: MutableMap<String, Any?>, ecommerceEvent: EcommerceEvent) {
        // This mutates the shared map, so the af_first_order event below carries af_receipt_id as
        // well.
        eventValues["af_receipt_id"] = ecommerceEvent.orderId
        AppsFlyerLib.getInstance()
            .logEvent(
                app.applicationContext,
                "af_purchase",
                eventValues
            )

        // A first order therefore produces two events with identical values: af_purchase, then
        // af_first_order.
        if (ecommerceEvent.isFirstOrder) {
            AppsFlyerLib.getInstance()
                .logEvent(
                    app.applicationContext,
                    "af_first_order",
                    eventValues
                )
        }
    }

    /**
     * Goes through reportSimpleEvent, so only order_id and is_authorized are sent, under the plain
     * name without af_ fields.
     */
    private fun logPurchaseRefund(ecommerceEvent: EcommerceEvent, isAuthorized: Int) {
        reportSimpleEvent(
            AnalyticsV1Event(
                "purchase_refund",
                mapOf(
                    "order_id" to ecommerceEvent.orderId.toString()
                )
            ),
            isAuthorized
        )
    }

    /**
     * When the event has no offer, nothing is sent.
     */
    private fun logViewContent(ecommerceEvent: EcommerceEvent, isAuthorized: Int) {
        ecommerceEvent.offer?.let { offer ->
            val eventValues = HashMap<String, Any?>()
            eventValues["af_content_id"] = offer.ean
            eventValues["af_content_type"] = "product"
            // The single offer price is used for both price and revenue; no cart data or install
            // fields are included.
            eventValues["af_price"] = offer.price
            eventValues["af_revenue"] = offer.price
            eventValues["af_currency"] = AnalyticsManager.currency.currencyCode
            eventValues["is_authorized"] = isAuthorized

            AppsFlyerLib.getInstance()
                .logEvent(
                    app.applicationContext,
                    "af_content_view",
                    eventValues
                )
        }
    }

    /**
     * Claims an event only when it is an EventLogging instance.
     */
    override fun canHandle(event: AnalyticsEvent): Boolean = event is EventLogging
}
