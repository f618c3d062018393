/*
 * Holds what one offer card in a horizontal list shows or reacts to: identity, prices and bonuses,
 * rating, delivery status and date, cart limits, promo and sale-stock details and the buy-button
 * colour. Being a data class, it is changed through copy and compared field by field.
 */
package app.cart.delivery

import app.ui2.ButtonColors
import java.util.Date

/**
 * Every field has a default, so a bare constructor call gives an empty card: deliveryDate is then
 * Date(0), the epoch. ingredient is the only nullable field, and needToShowBuyButton is the only
 * flag that starts true.
 */
data class HorizontalOfferItemState(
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
    val promoLabelState: OfferKind = OfferKind.Idle,
    val shortShelfLife: Boolean = false,
    val ingredient: String? = null,
    val showWowAmount: Boolean = false,
    val wowSaleStock: Int = 0,
    val wowSaleLimit: Int = 0,
    val strategy: String = "",
    val isSimilar: Boolean = false,
    val isAdultContent: Boolean = false,
    val listStrategy: ListStrategy = ListStrategy.Unspecified,
    val showProductDeliveryLabelPlaceholder: Boolean = false,
    val needToShowBuyButton: Boolean = true,
    val isMainOfferActive: Boolean = false,
    val addToCartButtonColorType: ButtonColors = ButtonColors.Primary(),
)
