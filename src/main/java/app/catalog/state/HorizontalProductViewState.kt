/*
 * Carries the display fields for one product card: pricing, bonuses, ratings, cart limits,
 * delivery and promo status, plus wow-sale and content flags. Each field has a default, so a card
 * can be built from only the values a caller knows; deliveryDate defaults to the epoch and
 * deliveryStatus to not available.
 */
package app.catalog.state

import app.cart.delivery.DeliveryStatus
import java.util.Date

/**
 * As a data class, it is changed by copy(), which keeps every field not named in the call.
 */
data class HorizontalProductViewState(
    val id: Int = 0,
    val isRX: Boolean = false,
    val ean: String = "",
    val title: String = "",
    val image: String = "",
    val rating: Int = 0,
    val reviewsCount: Int = 0,
    val eaBonuses: Int = 0,
    val sbBonuses: Int = 0,
    val discount: Int = 0,
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val isFavorite: Boolean = false,
    val isActive: Boolean = false,
    val isNotifyChecked: Boolean = false,
    val deliveryStatus: DeliveryStatus = DeliveryStatus.NOT_AVAILABLE,
    val maxAmount: Int = 0,
    val minBuyAmount: Int = 0,
    val cartAmount: Int = 0,
    val promotedTitle: String = "",
    val deliveryDate: Date = Date(0),
    val fastDeliveryAddressAvailable: Boolean = false,
    val isPromo: Boolean = false,
    val promoLabelStatus: PromoLabelStatus = PromoLabelStatus.Idle,
    val shortShelfLife: Boolean = false,
    val ingredient: String? = null,
    val wowSaleStock: Int = 0,
    val wowSaleLimit: Int = 0,
    val strategy: String = "",
    val isSimilar: Boolean = false,
    val isAdultContent: Boolean = false,
    val showProductDeliveryLabelPlaceholder: Boolean = false,
    val isMainOfferActive: Boolean = false,
    /** Show the wow-sale stock on the card (set for a whole list by filterOnWow). */
    val isShowWowAmount: Boolean = false,
)
