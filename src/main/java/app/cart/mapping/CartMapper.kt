/*
 * Maps one cart repository item plus the screen's CartState into the CatalogOfferItemState that
 * the shared offer UI renders, with every part set to OfferMode.CART. toCartState builds the image
 * part through buildCartDetails and the description part through buildCartModel, and fills the
 * analogs block with a hidden, zeroed placeholder. Both builders read the slot option from
 * cartState.details.options, so an expired item is shown as expired and removable only when that
 * option is on. Most other flags are fixed constants rather than item data.
 */
package app.cart.mapping

import app.cart.api.CartItemRepo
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
 * index and selectedCount pass through unchanged; the image block is expanded exactly when the
 * item is marked favorite.
 */
fun toCartState(
    cartState: CartState,
    cartItem: CartItemRepo,
    index: Int,
    selectedCount: Int,
): CatalogOfferItemState = CatalogOfferItemState(
    mode = OfferMode.CART,
    details = buildCartDetails(
        cart = cartItem,
        cartState = cartState,
        isExpanded = cartItem.isFavorite,
    ),
    model = buildCartModel(
        state = cartState,
        offer = cartItem,
        cartState = cartState,
    ),
    analogs = AnalogsState(
        visible = false,
        position = 0,
        price = 0.0,
    ),
    isCategory = false,
    index = index,
    selectedCount = selectedCount,
)

/**
 * Runs in the scope of state, so metadata below resolves to state.metadata; cartState is read
 * separately for the slot option, and toCartState passes the same object for both.
 */
private fun buildCartModel(
    state: CartState,
    offer: CartItemRepo,
    cartState: CartState,
): OfferDescriptionState = state.run {
    // Warranty text is looked up by the offer id and falls back to an empty string when metadata,
    // its values map or the entry is missing.
    val warranty = metadata?.values?.getOrDefault(key = offer.id, defaultValue = "").orEmpty()
    // Availability is ACTIVE only for a positive availableCount, so a count of 0 or below gives
    // NOT_AVAILABLE; each informer becomes a cart line item with parsed colors and an icon.
    OfferDescriptionState(
        mode = OfferMode.CART,
        isPriceValid = false,
        priceIncreased = false,
        isAuthorized = false,
        name = offer.name.trim(),
        unitQuantity = offer.unitQuantity,
        quantityRemainder = offer.availableCount,
        quantity = offer.quantity,
        price = offer.price,
        oldPrice = offer.oldPrice,
        showFavorite = false,
        availability = if (offer.availableCount > 0) OfferAvailability.ACTIVE else OfferAvailability.NOT_AVAILABLE,
        leftCount = 0,
        rightCount = 0,
        status = DeliveryStatus.OTHER,
        deliveryDate = Date(),
        cart = CartInfo(
            visible = offer.delay,
            disabled = offer.disabled,
            items = offer.informers.map { item ->
                CartLineItem(
                    text = item.text,
                    textColor = item.textColor.parseColorOrDefault(),
                    icon = TabIcon.from(item.icon),
                    iconColor = item.iconColor.parseColorOrDefault(),
                )
            },
            paidWarranty = warranty,
        ),
        explinationVisible = 0,
        explinationText = 0,
        isAvailable = offer.isAvailable,
        isBuyOnline = false,
        isExpired = offer.isExpired && cartState.details.options.isSlot,
    )
}

/**
 * The image list always holds exactly the one cart picture, while totalImages stays 0.
 */
private fun buildCartDetails(
    cart: CartItemRepo,
    cartState: CartState,
    isExpanded: Boolean,
): OfferImageState = OfferImageState(
    mode = OfferMode.CART,
    kind = OfferKind.Idle,
    discountCount = cart.discount,
    isCameraVisible = true,
    isScanVisible = false,
    isRemoveAllowed = cart.isExpired && cartState.details.options.isSlot,
    isNewVisible = false,
    totalImages = 0,
    images = buildList { add(cart.picture) },
    bonusAmount = 0,
    bonusLeft = 0,
    hasExplination = false,
    isAvailable = cart.isAvailable,
    isExpanded = isExpanded,
)
