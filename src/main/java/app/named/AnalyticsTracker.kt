/*
 * Turns the app's analytics events into calls on the injected ExtensionAnalytics, and copies most
 * of them to a Logger taken from Koin. Simple events and events with parameters get is_authorized
 * added and pass through toEventPair, which supplies the bundle and sometimes the name. Ecommerce
 * events first build one Bundle of cart-wide parameters, and then each action adds to it or
 * replaces it before sending. Session settings become user properties and one attributes log
 * entry. The Logger is resolved on first use, so Koin must be running before any method that logs
 * is called.
 */
package app.named

import android.os.Bundle
import analytics.events3.BuildPrefixer
import analytics.events3.cartItemBundle
import analytics.events3.toEventPair
import analytics.events5.AnalyticsParam as SessionParamKey
import analytics.events4.AnalyticsEvent
import analytics3.AnalyticsV1Event
import analytics3.EcommerceEvent
import analytics4.AnalyticsManager
import analytics4.AnalyticsTracker as EventTracker
import app.analytics.events.EventNames
import app.analytics.events.ExtensionAnalytics
import app.analytics.events.ParamKeys
import journal.LogEvent
import loginfo.ActivityStatus
import logging.Logger
import org.koin.mp.KoinPlatform
import session.SessionSettings
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.core.model.enums.Source

class AnalyticsTracker(
    private val analytics: ExtensionAnalytics
) : EventTracker {

    /**
     * The Logger is not looked up until `logger` is first read, so building this tracker does not
     * need Koin to be ready yet.
     */
    private val loggerLazy = lazy { KoinPlatform.getKoin().get<Logger>() }
    private val logger by loggerLazy

    /**
     * Logs a copy of the params with string keys plus is_authorized. The bundle sent to analytics
     * always comes from toEventPair. The name is the converted one cut to NAME_LIMIT characters
     * only when event.sent is true; otherwise the raw event.name is used. For example, a converted
     * name of 45 characters is sent as its first 40.
     */
    override fun reportSimpleEvent(event: AnalyticsV1Event, isAuthorized: Int) {
        val params = event.params.mapKeys { it.key.toString() }.toMutableMap<String, Any?>()
        params["is_authorized"] = isAuthorized
        // The local log receives the copied map that carries is_authorized; the converter gets
        // event.params, which AnalyticsManager.trackCategoryEvent, the one caller, has already
        // given the same is_authorized.
        logger.log(LogEvent(event.name, params))
        // The cast is unchecked, so the key and value types of the map are not verified at this
        // point.
        @Suppress("UNCHECKED_CAST")
        val pair = toEventPair(event.name, event.params as Map<String, Any>)
        val name = if (event.sent) pair.first.take(NAME_LIMIT) else event.name
        analytics.logEvent(name, pair.second)
    }

    override fun reportParamsEvent(event: AnalyticsEvent, isAuthorized: Int) {
        // Both branches get the debug prefix from BuildPrefixer. NamedItem events use
        // displayName() and all other events use name.
        val eventName = if (event is NamedItem) BuildPrefixer.withDebugPrefix(event.displayName()) else BuildPrefixer.withDebugPrefix(event.name)
        // is_authorized is added to a copy of event.params.
        val params = event.params.toMutableMap()
        params["is_authorized"] = isAuthorized
        logger.log(LogEvent(eventName, params))
        @Suppress("UNCHECKED_CAST")
        val pair = toEventPair(eventName, params as Map<String, Any>)
        // A NamedItem that is not visible keeps the full prefixed name, even past 40 characters.
        // Every other event sends the converter's name cut to NAME_LIMIT. In both cases the
        // parameters are pair.second.
        val name = if (event is NamedItem && !event.isVisible()) eventName else pair.first.take(NAME_LIMIT)

        analytics.logEvent(name, pair.second)
    }

    /**
     * All user properties are sent as strings. segment and is_first_start are written only when
     * segment is greater than zero, so a segment of 0 or below leaves those two properties
     * untouched by this call.
     */
    override fun onSessionSettingsChanged(sessionSettings: SessionSettings) {
        analytics.setUserId(sessionSettings.userId)
        analytics.setUserProperty("system_font_size", sessionSettings.systemFontSize.toString())
        analytics.setUserProperty("region_id", sessionSettings.regionId.toString())
        analytics.setUserProperty("last_open", sessionSettings.lastOpen.toString())
        if (sessionSettings.segment > 0) {
            analytics.setUserProperty("segment", sessionSettings.segment.toString())
            analytics.setUserProperty("is_first_start",sessionSettings.isFirstStart.toString())
        }
        analytics.setUserProperty("is_test_device", sessionSettings.isTestDevice.toString())
        analytics.setUserProperty("mobile_services", sessionSettings.mobileServices)
        analytics.setUserProperty("default_market", sessionSettings.defaultMarket)
        analytics.setUserProperty("density", sessionSettings.density.toString())
        analytics.setUserProperty("density_dpi", sessionSettings.densityDpi.toString())
        analytics.setUserProperty("build_attribution", sessionSettings.buildAttribution)

        // The log entry always includes IS_FIRST_START, plus country and locale, which are not
        // sent as user properties. It never includes segment.
        logger.log(
            ActivityStatus.Attributes(
                mapOf(
                    SessionParamKey.USER_ID to sessionSettings.userId,
                    SessionParamKey.REGION_ID to sessionSettings.regionId.toString(),
                    SessionParamKey.DEFAULT_MARKET to sessionSettings.defaultMarket,
                    SessionParamKey.MOBILE_SERVICES to sessionSettings.mobileServices,
                    SessionParamKey.DENSITY to sessionSettings.density.toString(),
                    SessionParamKey.DENSITY_DPI to sessionSettings.densityDpi.toString(),
                    SessionParamKey.BUILD_ATTRIBUTION to sessionSettings.buildAttribution,
                    SessionParamKey.SYSTEM_FONT_SIZE to sessionSettings.systemFontSize.toString(),
                    SessionParamKey.IS_TEST_DEVICE to sessionSettings.isTestDevice.toString(),
                    SessionParamKey.IS_FIRST_START to sessionSettings.isFirstStart.toString(),
                    SessionParamKey.COUNTRY to sessionSettings.country,
                    SessionParamKey.LOCALE to sessionSettings.locale
                )
            )
        )
    }

    /**
     * Builds a shared bundle of cart items, per-item flags, install data, is_authorized and
     * optional user info, then chooses what to send by action. Refund and view-item send fresh
     * bundles instead of the shared one. Add-to-cart and remove-from-cart go to analytics only and
     * are never written to the logger.
     */
    override fun reportEcommerceEvent(
        ecommerceEvent: EcommerceEvent,
        isAuthorized: Int
    ) {
        val cartItemBundleList: MutableList<Bundle> = mutableListOf()
        ecommerceEvent.cartList.forEach {
            cartItemBundleList.add(cartItemBundle(it, ecommerceEvent.source))
        }
        val bundle = Bundle().apply {
            // Holds one bundle per cart entry, each built by cartItemBundle with the event's
            // source.
            putParcelableArrayList("items", ArrayList(cartItemBundleList))
            // item_added_from is set only for the two expiring-goods sources. Every other source
            // leaves the key out.
            if (ecommerceEvent.source == Source.MAIN_EXPIRING_GOODS
                || ecommerceEvent.source == Source.OFFERS_EXPIRING_GOODS) {
                putString("item_added_from", ecommerceEvent.source.screen)
            }
            val isgFlags = arrayListOf<Boolean>()
            ecommerceEvent.cartList.forEach { item ->
                isgFlags.add(item.isIsg)
            }
            // The flags are sent as List.toString in cart order. For a two-item cart where only
            // the first item is ISG, the value is "[true, false]". An empty cart gives "[]".
            putString("item_is_isg", isgFlags.toString())
            val vmtFlags = arrayListOf<Boolean>()
            ecommerceEvent.cartList.forEach { item ->
                vmtFlags.add(item.isVmt)
            }
            putString("item_is_vmt", vmtFlags.toString())
            val stmFlags = arrayListOf<Boolean>()
            ecommerceEvent.cartList.forEach { item ->
                stmFlags.add(item.isStm)
            }
            putString("item_is_stm", stmFlags.toString())
            putString("installed_from", ecommerceEvent.installedFrom)
            putString("install_referrer", ecommerceEvent.installReferrer)
            putInt("is_authorized", isAuthorized)
        }
        // Each user-info field is added only when it is non-null. A null userInfo adds none of
        // them.
        ecommerceEvent.userInfo?.let { userInfo ->
            userInfo.hasSberPrime?.let { hasSberPrime ->
                bundle.putString("prime", hasSberPrime.toString())
            }
            userInfo.currentRegionName?.let { region ->
                bundle.putString("selected_city", region)
            }
            userInfo.authType?.let { authType ->
                bundle.putString("authorization_type", authType.code)
            }
        }
        // Any action not matched below falls into the empty branch, and nothing is sent.
        when (ecommerceEvent.ecommerceEventEnum) {
            AnalyticsManager.EcommerceAction.ADD_TO_CART -> {
                analytics.logEvent(EventNames.addToCartName(), bundle)
            }
            AnalyticsManager.EcommerceAction.REMOVE_FROM_CART -> {
                analytics.logEvent(EventNames.removeFromCartName(), bundle)
            }
            AnalyticsManager.EcommerceAction.BEGIN_CHECKOUT -> {
                // Uses the same list-string form as the flags, with one entry per cart item in
                // cart order.
                val recipeSources = arrayListOf<Any>()
                ecommerceEvent.cartList.forEach { item ->
                    recipeSources.add(item.recipeSource)
                }
                bundle.putString("recipe_source", recipeSources.toString())
                bundle.putString("bnpl_availability", ecommerceEvent.installmentStatus)
                // A null primeCashback is sent as the literal "none" instead of being left out.
                bundle.putString("prime_cashback", ecommerceEvent.primeCashback?.toString() ?: "none")
                bundle.putString("balance_health", ecommerceEvent.healthBonus)
                bundle.putString("balance_sber", ecommerceEvent.sberBonus)
                // bundleToMap takes a snapshot of the finished bundle for the logger before the
                // same bundle is sent to analytics.
                logger.log(
                    LogEvent(EventNames.beginCheckoutName(), bundleToMap(bundle))
                )
                analytics.logEvent(EventNames.beginCheckoutName(), bundle)
            }
            AnalyticsManager.EcommerceAction.ECOMMERCE_PURCHASE -> {
                // The purchase fields go into the shared bundle, so the purchase event also
                // carries the cart flags, install data and user info set above.
                addPurchaseParams(bundle, ecommerceEvent)
                bundle.putString(
                    "bnpl_available",
                    ecommerceEvent.isInstallmentAvailable.toString()
                )

                logger.log(
                    LogEvent(EventNames.purchaseName(), bundleToMap(bundle))
                )
                analytics.logEvent(EventNames.purchaseName(), bundle)
            }
            AnalyticsManager.EcommerceAction.PURCHASE_REFUND -> {
                // The refund bundle is new. It carries only the transaction id, revenue and
                // currency, and none of the cart-wide parameters.
                val refundEventBundle = Bundle().apply {
                    putString(ParamKeys.transactionIdKey(), ecommerceEvent.orderId.toString())
                    putDouble(ParamKeys.revenueKey(), ecommerceEvent.orderPrice)
                    putString(ParamKeys.currencyKey(), AnalyticsManager.currency.currencyCode)
                }
                logger.log(
                    LogEvent(EventNames.refundName(), bundleToMap(refundEventBundle))
                )
                analytics.logEvent(EventNames.refundName(), refundEventBundle)
            }
            AnalyticsManager.EcommerceAction.VIEW_ITEM -> {
                // A null offer means nothing is logged or sent for VIEW_ITEM.
                ecommerceEvent.offer?.let {
                    val viewItemBundle = Bundle().apply {
                        // The items list has one bundle, which holds only the item variant.
                        putParcelableArrayList("items", ArrayList(listOf(buildItemBundle(it))))
                        putInt(ParamKeys.itemIdKey(), it.id)
                        putDouble(ParamKeys.priceKey(), it.price)
                        putBoolean("item_is_stm", it.isSTM)
                        putBoolean("item_is_vmt", it.isVMT)
                        // The cart path reads isIsg, but here item_is_isg takes the offer's
                        // isShelfLifeExpired value.
                        putBoolean("item_is_isg", it.isShelfLifeExpired)
                        putBoolean("item_is_in_stock", it.active)
                        putString("product_source", ecommerceEvent.source.screen)
                    }
                    logger.log(
                        LogEvent(EventNames.viewItemName(), bundleToMap(viewItemBundle))
                    )
                    analytics.logEvent(EventNames.viewItemName(), viewItemBundle)
                }
            }
            else -> {}
        }
    }

    /**
     * Claims only events that implement NamedItem.
     */
    override fun canHandle(event: AnalyticsEvent): Boolean = event is NamedItem

    private fun addPurchaseParams(bundle: Bundle, ecommerceEvent: EcommerceEvent) {
        // A missing delivery type is treated as ERROR. That makes getting_order_method "error",
        // and ERROR is also the value passed to getDisplayName for the payment method.
        val deliveryType = ecommerceEvent.orderItem.deliveryType ?: DeliveryType.ERROR
        bundle.apply {
            putString(ParamKeys.transactionIdKey(), ecommerceEvent.orderId.toString())
            putDouble(ParamKeys.revenueKey(), ecommerceEvent.orderItem.totalPrice)
            putString(ParamKeys.currencyKey(), AnalyticsManager.currency.currencyCode)
            if (ecommerceEvent.promoCode.isNotBlank()) {
                putString(ParamKeys.couponKey(), ecommerceEvent.promoCode)
            }
            putString("getting_order_method", deliveryMethodName(deliveryType))
            putString("payment_method", ecommerceEvent.orderItem.paymentType?.getDisplayName(deliveryType))
            // Counts VMT entries in the cart. The loop below adds up their prices. For example,
            // VMT entries priced 100.0 and 50.5 give a quantity of 2 and an item_vmt_price of
            // 150.5.
            putInt("item_vmt_quantity", ecommerceEvent.cartList.filter { it.isVmt }.size)
            val sumVmtList = ecommerceEvent.cartList.filter { it.isVmt }
            var sumVmtItems = 0.0
            sumVmtList.forEach {
                sumVmtItems += it.price
            }
            putDouble("item_vmt_price", sumVmtItems)
            putString("is_online_recipe", ecommerceEvent.hasAvailableItems.toString())
            putString("quantity", ecommerceEvent.cartQuantity.toString())
            putString("online_recipe_quantity", ecommerceEvent.availableQuantity.toString())
            // These three keys appear only when includeErParams is true. Here recipe_source comes
            // from itemCodes, not from the per-item recipeSource used at checkout.
            if (ecommerceEvent.includeErParams) {
                putString("recipe_source", ecommerceEvent.itemCodes.toString())
                putString("item_is_online_recipe", ecommerceEvent.itemAvailability.toString())
                putString("item_prescription_type", ecommerceEvent.itemStates.toString())
            }
            // toInt drops the fraction, so 12.9 points is sent as "12".
            ecommerceEvent.orderItem.sberBonus?.let { sberPoints ->
                putString("garlavik_points", sberPoints.toInt().toString())
            }
            // The four delivery keys are added only when deliveryData is non-null.
            ecommerceEvent.deliveryData?.let { deliveryData ->
                putString("delivery_time", deliveryData.deliveryTime)
                putString("interval_price", deliveryData.intervalPrice)
                putString("is_fastest_interval", deliveryData.isFastestInterval.toString())
                putInt("days_passed", deliveryData.dayPasses)
            }
        }
    }

    /**
     * PICKUP and DELIVERY map to fixed localized labels. Every other value, including ERROR, maps
     * to "error".
     */
    private fun deliveryMethodName(deliveryType: DeliveryType) : String {
        return when (deliveryType) {
            DeliveryType.PICKUP -> {
                "Самовывоз"
            }
            DeliveryType.DELIVERY -> {
                "Курьерская доставка"
            }
            else -> {
                "error"
            }
        }
    }

    private fun buildItemBundle(item: OfferRepo): Bundle =
        Bundle().apply {
            // The variant value is either "stm_true" or "stm_false".
            putString(ParamKeys.itemVariantKey(), "stm_${item.isSTM}")
        }

    /**
     * String values are copied as they are. For any other value getString returns null, so the
     * value's toString is used: an int 1 becomes "1", and a list of item bundles becomes its
     * toString text. A key stored with a null value becomes "null".
     */
    private fun bundleToMap(bundle: Bundle): Map<String, String> {
        val map = HashMap<String, String>()
        for (key in bundle.keySet()) {
            map[key] = bundle.getString(key) ?: bundle.get(key).toString()
        }
        return map
    }

    companion object {
        /**
         * The maximum number of characters kept when a converted event name is truncated.
         */
        private const val NAME_LIMIT = 40
    }
}
