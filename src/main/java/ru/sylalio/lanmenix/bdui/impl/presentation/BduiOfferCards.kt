/*
 * Turns one loaded catalogue offer into the card state that a vertical offers block draws. It
 * joins the offer with the user's context passed in: cart lines, favourite ids, notify eans,
 * sign-in state, region and label switches. BduiLabelToggles carries the three remote-config
 * switches, so one read serves every card of the page. Every card is vertical, with fast delivery,
 * delivery date, spasibo bonuses and the adult flag off.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import app.cart.delivery.OfferKind
import app.cart.model.CartItem
import app.cart.model2.AnalogsState
import app.cart.model2.CatalogOfferItemState
import app.cart.model2.DeliveryStatusParser
import app.cart.model2.OfferAvailability
import app.cart.model2.OfferDescriptionState
import app.cart.model2.OfferImageState
import app.cart.model2.OfferMode
import app.offer.mapper.OfferStatusMapper
import app.region.Region
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

/** The remote-config switches of the card's labels, as the page read them when it loaded. */
data class BduiLabelToggles(
    val installment: Boolean = false,
    val wowSales: Boolean = false,
    val shortShelfLife: Boolean = false,
)

/**
 * The card of one loaded offer of a vertical offers block ([ItemsContent] draws it): the cart amount
 * and the heart are matched by offer id, the "notify me" mark by ean (a signed-in user's only), the
 * labels show where the offer has them and their switch is on.
 */
fun OfferRepo.toBduiOfferCard(
    cartItems: List<CartItem>,
    favourites: List<Int>,
    notifyEans: List<String>,
    isAuthorized: Boolean,
    region: Region?,
    toggles: BduiLabelToggles,
    count: Int,
    position: Int,
): CatalogOfferItemState {
    /**
     * Matched by offer id, taking the first matching line. An offer not in the cart gets 0, and
     * that amount also feeds the delivery status and availability below.
     */
    val cartAmount = cartItems.firstOrNull { it.id == id }?.amount ?: 0
    /**
     * The status is resolved with fast delivery, delivery date and the ER delivery switch off. Its
     * enum name is then parsed into the card's delivery status.
     */
    val deliveryStatus = DeliveryStatusParser.toDeliveryStatus(
        OfferStatusMapper.resolveStatus(
            offer = this, region = region, isFastDeliveryEnabled = false, cartItemQuantity = cartAmount,
            isDeliveryDateEnabled = false, isErDeliveryEnabled = false,
        ).name
    )
    /**
     * The order decides the label. A context offer always gets Context. With no gift and no
     * discount, a VMT offer gets Vmt and any other gets Idle. Any gift or discount gives Discount,
     * even for a VMT offer.
     */
    val promoLabel = when {
        isContextOffer -> OfferKind.Context
        gift.isBlank() && !getHasDiscount() -> if (isVMT) OfferKind.Vmt else OfferKind.Idle
        else -> OfferKind.Discount
    }
    /**
     * Computed once, because the same flag drives both the description and the image.
     */
    val shortShelfLife = toggles.shortShelfLife && isShelfLifeExpired
    /**
     * A label needs both its switch and the offer's data. For example, the wow container shows
     * only when wowSales is on and the limit is not -1, and the notify mark needs both sign-in and
     * the ean in the list. Availability is NOT_AVAILABLE only when getStatus with the cart amount
     * says so. Analogues show unless renrino is empty.
     */
    return CatalogOfferItemState(
        offerDescriptionState = OfferDescriptionState(
            mode = OfferMode.VERTICAL, fastDeliveryAddressAvailable = false,
            isInstallmentVisible = toggles.installment && installment.isOfferInstallmentAvailable,
            isWowSalesContainerVisible = toggles.wowSales && wowSalesInfo.limit != -1,
            name = name.trim(), minBuyAmount = minBuyAmount, availableCount = availableCount, cartAmount = cartAmount,
            price = price, oldPrice = oldPrice, isNeedToNotify = isAuthorized && notifyEans.contains(ean),
            status = if (getStatus(cartAmount) == OfferStatus.NOT_AVAILABLE) OfferAvailability.NOT_AVAILABLE else OfferAvailability.ACTIVE,
            wowStock = wowSalesInfo.stock, wowLimit = wowSalesInfo.limit, productDeliveryStatus = deliveryStatus,
            deliveryDate = deliveryInterval.start, rating = rate, reviewCount = reviewsCount, isActive = active,
            isRx = isRX(), isShortShelfLifeVisible = shortShelfLife,
        ),
        offerImageState = OfferImageState(
            mode = OfferMode.VERTICAL, promoLabelState = promoLabel, discountPercent = getDiscountPercent(),
            isAbTestBaseline = true,
            isBonusEnabled = OfferBonusCoinsSettings(region?.features?.isBranoNexAvailable ?: false).isOfferBonusCoinsEnable(bonus > 0),
            isShortShelfLifeVisible = shortShelfLife, isSbSpasiboBonusesVisible = false, rating = rate, pictures = pictures,
            bonuses = bonus.toInt(), bonusesSpasibo = totalBonusSpasibo, isSimilar = isSimilar, isActive = active,
            isFavorite = id in favourites,
        ),
        mode = OfferMode.VERTICAL,
        analogsState = AnalogsState(isVisible = !isRenrinoEmpty(), count = renrino.count, minPrice = renrino.minPrice),
        isUserAdult = false,
        position = position,
        count = count,
    )
}
