package app.analytics4

import analytics4.AnalyticsManager
import analytics4.AnalyticsManager.EcommerceAction
import analytics4.AnalyticsTracker
import analytics.events3.BuildPrefixer
import analytics.events3.DeliveryTypeEvents
import analytics.events3.cartItemBundle
import analytics.events4.AnalyticsEvent
import app.analytics.events.EventNames
import app.analytics.events.ParamKeys
import analytics3.AnalyticsV1Event
import analytics3.EcommerceEvent
import android.app.Application
import app.cart.logging.CartItemForLogging
import app.cart.logging.RecipeType
import app.support.LogSink
import app.support.NetworkConfigHolder
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.IReporter
import io.appmetrica.analytics.ReporterConfig
import io.appmetrica.analytics.Revenue
import io.appmetrica.analytics.ecommerce.ECommerceAmount
import io.appmetrica.analytics.ecommerce.ECommerceCartItem
import io.appmetrica.analytics.ecommerce.ECommerceEvent
import io.appmetrica.analytics.ecommerce.ECommerceOrder
import io.appmetrica.analytics.ecommerce.ECommercePrice
import io.appmetrica.analytics.ecommerce.ECommerceProduct
import io.appmetrica.analytics.ecommerce.ECommerceReferrer
import io.appmetrica.analytics.ecommerce.ECommerceScreen
import java.math.BigDecimal
import logging.ErrorLogger
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.core.model.enums.Source

/**
 * Reporter implementation for AppMetrica analytics system.
 *
 * Handles sending both simple and ecommerce analytics events to AppMetrica.
 * Automatically creates and manages the AppMetrica reporter instance on first use.
 *
 * Example usage:
 * ```
 * val reporter = AppMetricaReporter(app)
 * if (reporter.canHandle(analyticsEvent)) {
 *     reporter.reportParamsEvent(analyticsEvent, isAuthorized = 1)
 * }
 * ```
 *
 * @param app Application instance needed for AppMetrica initialization
 */
internal class AppMetricaReporter(private val app: Application) : AnalyticsTracker {
	/**
	 * The reporter is created and activated only on first access, so a flow that sends only plain
	 * events never activates the separate reporter.
	 */
	private val reporterLazy = lazy { createReporter() }
	private val reporter get() = reporterLazy.value

	companion object {
		/**
		 * Creates and initializes a new AppMetrica reporter instance.
		 *
		 * @return Configured AppMetrica reporter
		 */
		private fun AppMetricaReporter.createReporter(): IReporter {
			val config = ReporterConfig
				.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
				.withLogs()
				.build()

			// The reporter must be activated with the config before it is fetched, so that the
			// instance returned below uses that config.
			AppMetrica.activateReporter(app.applicationContext, config)
			return AppMetrica.getReporter(app.applicationContext, "YOUR_APPMETRICA_API_KEY")
		}
	}

	/**
	 * Builds standardized event parameters map for cart item analytics.
	 *
	 * Creates a consistent parameter set for all cart-related events,
	 * including product details, deliveryType information, and source tracking.
	 *
	 * @param item Cart item data for analytics
	 * @param source Source screen where the action occurred
	 * @param isAuthorized Authorization status of the user
	 * @return Map of standardized event parameters
	 */
	private fun buildEventParams(
		item: CartItemForLogging,
		source: Source?,
		isAuthorized: Int,
	): MutableMap<String, Any> = mutableMapOf<String, Any>(
		ParamKeys.itemIdKey() to item.id,
		ParamKeys.itemNameKey() to item.name,
		ParamKeys.priceKey() to item.price,
		ParamKeys.quantityKey() to item.amount.toLong(),
		ParamKeys.currencyKey() to AnalyticsManager.currency.currencyCode,
		"recipe_type" to item.recipeType.code,
		"product_source" to item.productSource,
		"is_interaction" to item.isInteraction,
		"item_is_stm" to item.isStm,
		"button_type" to item.buttonType,
		"is_authorized" to isAuthorized
	).apply {
		// The delivery type code itself becomes a parameter key with an empty value, so each
		// delivery type appears as its own attribute. Nothing is added when the type or its code
		// is null.
		item.deliveryType?.eventKey?.let { put(it, "") }
		// Expiring-goods sources are sent under "item_list_name" and every other source under
		// "item_added_from". The value is the source screen in both cases, and neither key is
		// added when source is null.
		source?.let {
			put(
				key = if (source == Source.MAIN_EXPIRING_GOODS || source == Source.OFFERS_EXPIRING_GOODS) "item_list_name" else "item_added_from",
				value = it.screen
			)
		}
	}

	/**
	 * Logs event information to ErrorLogger for debug purposes.
	 *
	 * @param logBuilder StringBuilder containing event data to log
	 */
	private fun logEvent(logBuilder: StringBuilder) {
		ErrorLogger.tag("EventLogger").log(logBuilder.toString())
	}

	/**
	 * Sends an ecommerce event to the main AppMetrica instance when both flags allow it,
	 * otherwise to the dedicated reporter.
	 *
	 * @param event Ecommerce event to send
	 */
	private fun reportEcommerce(event: ECommerceEvent) {
		// Ecommerce events go through the main AppMetrica instance only when both the log sink is
		// enabled and the network config is ready; if either check fails, they go to the separate
		// reporter.
		if (LogSink.isEnabled() && NetworkConfigHolder.isApiSource) {
			AppMetrica.reportECommerce(event)
			return
		}
		reporter.reportECommerce(event)
	}

	/**
	 * Reports an AnalyticsV1Event to AppMetrica.
	 * Adds authorization status and sends as regular event.
	 *
	 * @param event Simple analytics event to report
	 * @param isAuthorized Authorization status of the user
	 */
	override fun reportSimpleEvent(event: AnalyticsV1Event, isAuthorized: Int) {
		// The params are copied before "is_authorized" is added, so the event's own map is left as
		// it was.
		val newParams = event.params.mapKeys { it.key.toString() }.toMutableMap<String, Any?>().apply {
			put("is_authorized", isAuthorized)
		}
		AppMetrica.reportEvent(event.name, newParams)
	}

	/**
	 * Reports an AnalyticsEvent to AppMetrica.
	 * Applies debug prefix to the event name and adds authorization status.
	 *
	 * @param event Analytics event to report
	 * @param isAuthorized Authorization status of the user
	 */
	override fun reportParamsEvent(event: AnalyticsEvent, isAuthorized: Int) {
		val eventName = BuildPrefixer.withDebugPrefix(event.name)
		// "is_authorized" is added to a copy of the event's params.
		event.params.toMutableMap().apply {
			put("is_authorized", isAuthorized)
		}.let { params ->
			AppMetrica.reportEvent(eventName, params)
		}
	}

	/**
	 * Reports an ecommerce event to AppMetrica.
	 *
	 * Processes different types of ecommerce actions such as:
	 * - View item
	 * - Add/Remove from cart
	 * - Begin checkout
	 * - Purchase
	 * - Purchase refund
	 * - Click make order button
	 *
	 * For each action, creates appropriate event parameters and
	 * handles special cases for different product types and data sources.
	 *
	 * @param ecommerceEvent Ecommerce event to report
	 * @param isAuthorized Authorization status of the user
	 */
	override fun reportEcommerceEvent(
		ecommerceEvent: EcommerceEvent,
		isAuthorized: Int,
	) {
		// Log basic event info
		val logBuilder = StringBuilder().apply {
			// The log text is collected here and written only once per branch, after that branch
			// has added its own parameters.
			appendLine(" ")
			appendLine("EcommerceEventName: ${ecommerceEvent.ecommerceEventEnum}")
			ecommerceEvent.cartList.forEach { log ->
				appendLine("EventValue: ${cartItemBundle(log)}")
			}
			appendLine("is_authorized: $isAuthorized")
			appendLine("installed_from: ${ecommerceEvent.installedFrom}")
			appendLine("install_referrer: ${ecommerceEvent.installReferrer}")
		}


		// Each action sends a plain event first and then, where one exists, the matching
		// structured ecommerce event. Actions in the last group send nothing.
		when (ecommerceEvent.ecommerceEventEnum) {

			EcommerceAction.VIEW_ITEM -> {
				ecommerceEvent.offer?.let { offer ->
					val params = mapOf<String, Any?>(
						ParamKeys.itemIdKey() to offer.id,
						ParamKeys.priceKey() to offer.price,
						"is_authorized" to isAuthorized
					)
					AppMetrica.reportEvent(EventNames.viewItemName(), params)
					params.forEach {
						logBuilder.appendLine("${it.key}: ${it.value}")
					}
				}
				logEvent(logBuilder)
				reportProductDetails(ecommerceEvent)
			}

			EcommerceAction.ADD_TO_CART -> {
				ecommerceEvent.cartList.forEach { item ->
					AppMetrica.reportEvent(
						/* eventName = */ EventNames.addToCartName(),
						/* attributes = */ buildEventParams(item, ecommerceEvent.source, isAuthorized)
					)
				}

				logEvent(logBuilder)
				sendAddToCartEcommerce(ecommerceEvent)
			}

			EcommerceAction.REMOVE_FROM_CART -> {
				ecommerceEvent.cartList.forEach { cartItem ->
					val params = buildEventParams(
						item = cartItem,
						source = if (ecommerceEvent.source == Source.SEARCH_ITEM_SUGGEST_EMPTY_BAR) {
							ecommerceEvent.source
						} else null,
						isAuthorized = isAuthorized
					).toMutableMap().apply {
						put("is_online_recipe", ecommerceEvent.hasAvailableItems)
						put("online_recipe_quantity", ecommerceEvent.availableQuantity)
						// These values are lists over the whole cart, not values for the current
						// item, so every removal event repeats the full cart's flags.
						put("item_is_isg", ecommerceEvent.cartList.map { it.isIsg })
						put("item_is_vmt", ecommerceEvent.cartList.map { it.isVmt })
						put("recipe_source", ecommerceEvent.itemCodes.toString())
						put("item_is_online_recipe", ecommerceEvent.itemAvailability.toString())
						put("item_prescription_type", ecommerceEvent.itemStates.toString())
						put("bnpl_available", ecommerceEvent.isInstallmentAvailable.toString())
						put(
							"item_delivery_type",
							DeliveryTypeEvents.deliveryType(cartItem.recipeType == RecipeType.NO_RECIPE)
						)
						// This replaces the integer "is_authorized" set by buildEventParams with
						// its string form.
						put("is_authorized", isAuthorized.toString())
					}
					AppMetrica.reportEvent(EventNames.removeFromCartName(), params)
				}

				logEvent(logBuilder)
				sendRemoveFromCartEcommerce(ecommerceEvent)
			}

			EcommerceAction.BEGIN_CHECKOUT -> {
				logEvent(logBuilder)
				sendBeginCheckoutEcommerce(ecommerceEvent, isAuthorized)
			}

			EcommerceAction.MAKE_ORDER_CLICK -> {
				// A make-order click is reported, as "ecommerce_purchase", only for fast-delivery
				// orders. Other orders only write the log.
				if (ecommerceEvent.isFastDeliveryOrder) {
					mapOf<String, Any?>(
						"FastDelivery" to "",
						"is_authorized" to isAuthorized
					).apply {
						AppMetrica.reportEvent("ecommerce_purchase", this)
						forEach { logBuilder.appendLine("${it.key}: ${it.value}") }
					}
				}
				logEvent(logBuilder)
			}

			EcommerceAction.ECOMMERCE_PURCHASE -> {
				val map: MutableMap<String, Any?> = mutableMapOf(
					ParamKeys.transactionIdKey() to ecommerceEvent.orderId,
					ParamKeys.priceKey() to ecommerceEvent.orderItem.price,
				)

				// A blank promo code is treated as having no coupon, so the coupon key is left
				// out.
				if (ecommerceEvent.promoCode.isNotBlank()) {
					map += Pair(ParamKeys.couponKey(), ecommerceEvent.promoCode)
				}

				if (ecommerceEvent.isFastDeliveryOrder) {
					map += Pair("successFastDelivery", "")
				}

				map += Pair("is_analogue", ecommerceEvent.isThereAnalogue)

				ecommerceEvent.userInfo?.hasSberPrime?.let {
					map += Pair("prime", it)
				}
				map += Pair("is_online_recipe", ecommerceEvent.hasAvailableItems)
				map += Pair("quantity", ecommerceEvent.cartQuantity)
				map += Pair("online_recipe_quantity", ecommerceEvent.availableQuantity)
				map += Pair("item_is_isg", ecommerceEvent.cartList.map { it.isIsg })
				map += Pair("item_is_vmt", ecommerceEvent.cartList.map { it.isVmt })
				map += Pair("item_is_stm", ecommerceEvent.cartList.map { it.isStm })
				map += Pair("recipe_source", ecommerceEvent.itemCodes.toString())
				map += Pair("item_is_online_recipe", ecommerceEvent.itemAvailability.toString())
				map += Pair("item_prescription_type", ecommerceEvent.itemStates.toString())
				map += Pair("bnpl_available", ecommerceEvent.isInstallmentAvailable.toString())
				map += Pair("is_authorized", isAuthorized.toString())
				// The log is written before the payment method and bonus points are added, so
				// those two keys are sent but never logged.
				map.forEach { logBuilder.appendLine("${it.key}: ${it.value}") }

				// When the order has no delivery type, ERROR is used only as the context for the
				// payment method's display name.
				val deliveryType = ecommerceEvent.orderItem.deliveryType ?: DeliveryType.ERROR
				ecommerceEvent.orderItem.paymentType?.let {
					map += Pair("payment_method", it.getDisplayName(deliveryType))
				}
				ecommerceEvent.orderItem.sberBonus?.let { bonus ->
					map += Pair("garlavik_points", bonus.toInt())
				}
				AppMetrica.reportEvent("ecommerce_purchase", map)

				if (ecommerceEvent.isFirstOrder) {
					// A first order reports the same attributes a second time, under
					// "first_order".
					AppMetrica.reportEvent("first_order", map)
				}

				// Revenue takes the price in micros, so the order price is multiplied by 1,000,000
				// and truncated; a price of 149.99 becomes 149990000 micros.
				val revenue = Revenue.newBuilder(
					(ecommerceEvent.orderItem.price * 1000000).toLong(),
					AnalyticsManager.currency
				).apply {
					if (ecommerceEvent.promoCode.isNotBlank()) {
						// The payload is built as a JSON string by hand, and the coupon field is
						// present only when a promo code is set.
						withPayload("{\"OrderID\":\"${ecommerceEvent.orderId}\", \"source\":\"Android\", \"coupon\":\"${ecommerceEvent.promoCode}\"}")
					} else {
						withPayload("{\"OrderID\":\"${ecommerceEvent.orderId}\", \"source\":\"Android\"}")
					}
				}.build()
				AppMetrica.reportRevenue(revenue)

				logEvent(logBuilder)
				sendPurchaseEcommerce(ecommerceEvent, isAuthorized)
			}

			EcommerceAction.PURCHASE_REFUND -> {
				mapOf<String, Any?>(
					ParamKeys.transactionIdKey() to ecommerceEvent.orderId,
					ParamKeys.priceKey() to ecommerceEvent.orderPrice,
					"is_authorized" to isAuthorized
				).apply {
					AppMetrica.reportEvent("purchase_refund", this)
					forEach { logBuilder.appendLine("${it.key}: ${it.value}") }
				}
				logEvent(logBuilder)
			}

			// For these actions, the enum constant name in lowercase is used as the screen name of
			// the product card.
			EcommerceAction.RENRINO_OFFER,
			EcommerceAction.VIEW_OFFER,
			EcommerceAction.FAVOURITES,
			EcommerceAction.META,
			EcommerceAction.META_POPULAR,
			EcommerceAction.PROMO,
			EcommerceAction.KIT,
			EcommerceAction.MAIN_DAILY_OFFER,
			EcommerceAction.ANALOG -> reportProductCard(ecommerceEvent, ecommerceEvent.ecommerceEventEnum.name)

			// These actions are deliberately ignored, and listing them keeps the when exhaustive.
			EcommerceAction.SEARCH_SPECIAL,
			EcommerceAction.SEARCH_RECOMMENDED,
			EcommerceAction.BUNDLE,
			EcommerceAction.CART_SPECIAL,
			EcommerceAction.PRODUCT_FORMS,
			-> Unit
		}
	}

	/**
	 * Reports product card view events to AppMetrica ecommerce.
	 *
	 * @param ecommerceEvent Ecommerce event with product data
	 * @param screenName Name of the screen where product view occurred
	 */
	private fun reportProductCard(
		ecommerceEvent: EcommerceEvent,
		screenName: String,
	) {
		// Nothing is reported without an offer. Both prices are given in rubles.
		ecommerceEvent.offer?.let { offer ->
			val screen = ECommerceScreen().apply {
				name = screenName.lowercase()
			}

			val price = ECommercePrice(
				ECommerceAmount(BigDecimal(offer.price), "RUB")
			)

			val oldPrice = ECommercePrice(
				ECommerceAmount(BigDecimal(offer.oldPrice), "RUB")
			)

			val name = offer.name

			val product = ECommerceProduct(offer.id.toString()).apply {
				this.actualPrice = price
				this.originalPrice = oldPrice
				this.name = name
			}

			reportEcommerce(
				ECommerceEvent.showProductCardEvent(product, screen)
			)
		}
	}

	/**
	 * Reports product details view event to AppMetrica ecommerce.
	 *
	 * @param ecommerceEvent Ecommerce event with product details
	 */
	private fun reportProductDetails(ecommerceEvent: EcommerceEvent) {
		ecommerceEvent.offer?.let { offerRepo ->
			val screen = ECommerceScreen().apply {
				name = "product"
			}

			val price = ECommercePrice(
				ECommerceAmount(BigDecimal(offerRepo.price), "RUB")
			)

			val oldPrice = ECommercePrice(
				ECommerceAmount(BigDecimal(offerRepo.oldPrice), "RUB")
			)

			val name = offerRepo.name

			val product = ECommerceProduct(offerRepo.id.toString()).apply {
				this.actualPrice = price
				this.originalPrice = oldPrice
				this.name = name
			}
			// Product details are sent without a referrer.
			val event = ECommerceEvent.showProductDetailsEvent(product, null)

			reportEcommerce(
				event
			)
		}
	}

	/**
	 * Creates and sends begin checkout event to AppMetrica ecommerce.
	 * Processes order items and collects order parameters.
	 *
	 * @param ecommerceEvent Ecommerce event with checkout data
	 * @param isAuthorized Authorization status of the user
	 */
	private fun sendBeginCheckoutEcommerce(
		ecommerceEvent: EcommerceEvent,
		isAuthorized: Int,
	) {
		val orderItem = ecommerceEvent.orderItem
		val products = orderItem.items.map { item ->
			ECommerceProduct(item.id).apply {
				this.name = item.name
				this.payload = mapOf(
					"item_is_isg" to item.isIsg.toString(),
					"item_is_vmt" to item.isVmt.toString(),
					"item_is_stm" to item.isStm.toString(),
					"is_authorized" to isAuthorized.toString()
				)
			}.let {
				// Each line item is priced with its fullPrice and carries its amount as the
				// quantity.
				ECommerceCartItem(
					it,
					ECommercePrice(ECommerceAmount(BigDecimal(item.fullPrice), "RUB")),
					BigDecimal(item.amount)
				)
			}
		}
		val order = ECommerceOrder(orderItem.orderId.toString(), products).apply {
			this.payload = mapOf(
				"orderId" to orderItem.orderId.toString(),
				"source" to "Android",
				"coupon" to orderItem.coupon,
				"price" to orderItem.price.toString(),
				"original_price" to orderItem.originalPrice.toString(),
				"item_is_isg" to ecommerceEvent.cartList.map { it.isIsg }.toString(),
				"item_is_vmt" to ecommerceEvent.cartList.map { it.isVmt }.toString(),
				"item_is_stm" to ecommerceEvent.cartList.map { it.isStm }.toString(),
				"bnpl_availability" to ecommerceEvent.installmentStatus,
				"is_authorized" to isAuthorized.toString()
			)
		}
		reportEcommerce(
			ECommerceEvent.beginCheckoutEvent(order)
		)
	}

	/**
	 * Creates and sends purchase ecommerce event to AppMetrica.
	 * Processes completed order data for revenue tracking.
	 *
	 * @param ecommerceEvent Ecommerce event with purchase data
	 * @param isAuthorized Authorization status of the user
	 */
	private fun sendPurchaseEcommerce(
		ecommerceEvent: EcommerceEvent,
		isAuthorized: Int,
	) {
		val orderItem = ecommerceEvent.orderItem
		val products = orderItem.items.map { item ->
			ECommerceProduct(item.id).apply {
				this.name = item.name
				// Unlike checkout, the per-item purchase payload has no "item_is_stm".
				this.payload = mapOf(
					"item_is_isg" to item.isIsg.toString(),
					"item_is_vmt" to item.isVmt.toString(),
					"is_authorized" to isAuthorized.toString()
				)
			}.let {
				ECommerceCartItem(
					it,
					ECommercePrice(ECommerceAmount(BigDecimal(item.fullPrice), "RUB")),
					BigDecimal(item.amount)
				)
			}
		}
		val order = ECommerceOrder(orderItem.orderId.toString(), products).apply {
			this.payload = mapOf(
				"orderId" to orderItem.orderId.toString(),
				"source" to "Android",
				"coupon" to orderItem.coupon,
				"price" to orderItem.price.toString(),
				"original_price" to orderItem.originalPrice.toString(),
				"item_is_isg" to ecommerceEvent.cartList.map { it.isIsg }.toString(),
				"item_is_vmt" to ecommerceEvent.cartList.map { it.isVmt }.toString(),
				"is_authorized" to isAuthorized.toString()
			)
		}
		reportEcommerce(
			ECommerceEvent.purchaseEvent(order)
		)
	}

	/**
	 * Sends ecommerce event when user adds item to cart.
	 * Includes product details, pricing, and source tracking information.
	 *
	 * @param ecommerceEvent Ecommerce event with add to cart data
	 */
	private fun sendAddToCartEcommerce(ecommerceEvent: EcommerceEvent) {
		val screen = ECommerceScreen().apply {
			// All items in one event share the same screen and referrer, taken from the event's
			// source.
			name = ecommerceEvent.source.screen
		}

		val referrer = ECommerceReferrer().apply {
			this.screen = screen
		}

		ecommerceEvent.cartList.forEach { item ->
			val price = ECommercePrice(
				ECommerceAmount(BigDecimal(item.fullPrice), "RUB")
			)

			val product = ECommerceProduct(item.id).apply {
				this.name = item.name
				this.actualPrice = price
			}

			// One add event is sent for each cart item, with that item's amount as its quantity.
			val quantity = BigDecimal(item.amount)

			val ecommerceCartItem = ECommerceCartItem(product, price, quantity).apply {
				this.referrer = referrer
			}

			reportEcommerce(
				ECommerceEvent.addCartItemEvent(ecommerceCartItem)
			)
		}
	}

	/**
	 * Sends ecommerce event when user removes item from cart.
	 * Includes product details and source tracking information for accurate analytics.
	 *
	 * @param ecommerceEvent Ecommerce event for remove from cart action
	 */
	private fun sendRemoveFromCartEcommerce(ecommerceEvent: EcommerceEvent) {
		val screen = ECommerceScreen().apply {
			name = ecommerceEvent.source.screen // здесь указываем источник
		}

		val referrer = ECommerceReferrer().apply {
			this.screen = screen
		}

		ecommerceEvent.cartList.forEach { item ->
			val price = ECommercePrice(
				ECommerceAmount(BigDecimal(item.fullPrice), "RUB")
			)

			val product = ECommerceProduct(item.id).apply {
				this.name = item.name
				this.actualPrice = price
			}

			// As with adding, one removal event is sent for each item, with the item's full
			// amount.
			val quantity = BigDecimal(item.amount)

			val cartItem = ECommerceCartItem(product, price, quantity).apply {
				this.referrer = referrer
			}

			reportEcommerce(
				ECommerceEvent.removeCartItemEvent(cartItem)
			)
		}
	}

	/**
	 * Checks if this reporter can handle the given analytics event.
	 *
	 * @param event Analytics event to check
	 * @return true if the event is an [app.analytics4.AnalyticsEvent], false otherwise
	 */
	override fun canHandle(event: AnalyticsEvent): Boolean {
		// Only events of this package's AnalyticsEvent subtype are accepted; any other
		// AnalyticsEvent is rejected.
		return event is app.analytics4.AnalyticsEvent
	}
}
