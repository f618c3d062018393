/*
 * Builds the state of one cart row by combining a cart item with the screen's cart state. The
 * description part holds amounts, prices, informers and the notification. The image part holds the
 * discount, the picture and the favorite flag. Cart mode is set in all three places, analogs are
 * always hidden and several fields get fixed values instead of item data.
 */
package app.cart.mapper

import app.cart.api.CartItem
import app.cart.delivery.DeliveryStatus
import app.cart.delivery.OfferKind
import app.cart.model2.AnalogsState
import app.cart.model2.CartInfo
import app.cart.model2.CartLineItem
import app.cart.model2.CatalogOfferItemState
import app.cart.model2.OfferAvailability
import app.cart.model2.OfferDescriptionState
import app.cart.model2.OfferImageState
import app.cart.model2.OfferMode
import app.cart.state.CartState
import app.price.parseColorOrDefault
import app.product.category.TabIcon
import java.util.Date

/**
 * createCartScreen passes the same state as both cartState and deliveryState, so isRx and the
 * image's shortShelfLifeVisible come from the same two flags.
 */
private fun buildCartState(
    cartState: CartState,
    cartItem: CartItem,
    deliveryState: CartState
): OfferDescriptionState {
    // Availability depends only on availableCount being above zero, while isActive uses
    // isAvailable, so the two are set independently. deliveryDate is the moment of mapping. The
    // notification is empty when the state has no content or no entry for the item id.
    return OfferDescriptionState(
        mode = OfferMode.CART,
        name = cartItem.name.trim(),

        minBuyAmount = cartItem.unitQuantity,
        availableCount = cartItem.availableCount,
        cartAmount = cartItem.quantity,

        price = cartItem.price,
        oldPrice = cartItem.oldPrice,

        availability =
            if (cartItem.availableCount > 0) OfferAvailability.ACTIVE else OfferAvailability.NOT_AVAILABLE,
        productDeliveryStatus = DeliveryStatus.OTHER,
        deliveryDate = Date(),
        cartInfo = CartInfo(
            delayed = cartItem.delay,
            disabledHint = cartItem.disabled,
            itemInfo = cartItem.informers.map { informer ->
                CartLineItem(
                    informer.text,
                    informer.textColor.parseColorOrDefault(),
                    TabIcon.fromIcon(informer.icon),
                    informer.iconColor.parseColorOrDefault()
                )
            },
            notification = cartState.content?.notificationsByCartItemId?.getOrDefault(
                cartItem.id,
                ""
            ) ?: ""
        ),
        isActive = cartItem.isAvailable,
        isRx = cartItem.isExpired && deliveryState.common.fastDelivery.enabled,

        )
}

private fun buildCartSection(
    cartItem: CartItem,
    cartState: CartState,
    isFavorite: Boolean
): OfferImageState {
    // Pictures holds only the item's single picture, and the promo label stays idle.
    return OfferImageState(
        mode = OfferMode.CART,
        promoLabelState = OfferKind.Idle,

        discountPercent = cartItem.discount,
        abTestBaseline = true,
        shortShelfLifeVisible = cartItem.isExpired && cartState.common.fastDelivery.enabled,
        pictures = listOf(cartItem.picture),

        available = cartItem.isAvailable,
        favorite = isFavorite
    )
}

/**
 * Position and count are passed through unchanged, and isUserAdult is fixed to false.
 */
fun createCartScreen(
    cartState: CartState,
    cartItem: CartItem,
    count: Int,
    position: Int
) = CatalogOfferItemState(
    offerDescriptionState = (buildCartState(cartState, cartItem, cartState)),
    offerImageState = buildCartSection(cartItem, cartState, cartItem.isFavorite),
    mode = OfferMode.CART,
    analogsState = AnalogsState(
        isVisible = false,
        analogAvailableCount = 0,
        analogPrice = 0.0
    ),
    isUserAdult = false,
    position = position,
    count = count
)
