/*
 * Turns one offer of a promotion's page into the state of one product card. The cart amount is
 * found first because three later steps read it: the delivery-status resolver, getStatus and the
 * description. promoInitData gives the region, the feature toggles, the bonus settings and the
 * fast-delivery address. index and offersSize are not used in the mapping; they are only passed on
 * as the card's position and the total count.
 */
package promoui

import app.cart.delivery.OfferKind
import app.cart.model.CartItem
import app.cart.model2.AnalogsState
import app.cart.model2.CatalogOfferItemState
import app.cart.model2.DeliveryStatusParser
import app.cart.model2.OfferAvailability
import app.cart.model2.OfferDescriptionState
import app.cart.model2.OfferImageState
import app.cart.model2.OfferMode
import app.catalogue.PromoDetailsInitData
import app.offer.mapper.OfferStatusMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus

/**
 * One product row of a promotion's page: the cart amount and favourite mark are matched by offer id,
 * the "notify me" mark by ean; the delivery status is worked out for the region the page loaded.
 */
fun OfferRepo.toPromoOfferItem(
    cartItems: List<CartItem>,
    eanNotifyOfferListInDB: List<String>,
    favourites: List<Int>,
    isUserAdult: Boolean,
    isUserAuthorized: Boolean,
    promoInitData: PromoDetailsInitData,
    offersSize: Int,
    index: Int,
): CatalogOfferItemState {
    // Takes the first cart line with this offer's id. An offer that is not in the cart counts as
    // 0.
    val cartAmount = cartItems.firstOrNull { it.id == id }?.amount ?: 0
    // The resolver's result reaches the parser only through its name, so the two sides are linked
    // by the constant's name string.
    val deliveryStatus = DeliveryStatusParser.toDeliveryStatus(
        OfferStatusMapper.resolveStatus(
            offer = this, region = promoInitData.currentRegion, isFastDeliveryEnabled = promoInitData.frcSettings.isFastDeliveryWorking,
            cartItemQuantity = cartAmount, isDeliveryDateEnabled = promoInitData.frcSettings.showDeliveryDate,
            isErDeliveryEnabled = promoInitData.frcSettings.erDeliveryAvailableByToggle,
        ).name
    )
    // The cases are checked in order. For example, a context offer is Context even when it has a
    // gift or a discount. With a blank gift, no discount and isVMT true the label is Vmt. A
    // non-blank gift gives Discount even without a discount.
    val promoLabel = when {
        isContextOffer -> OfferKind.Context
        gift.isBlank() && !getHasDiscount() -> if (isVMT) OfferKind.Vmt else OfferKind.Idle
        else -> OfferKind.Discount
    }
    // The wow-sales container needs its toggle on and a stock limit other than -1. The
    // short-shelf-life flag is computed the same way in both the description and the image state.
    // The favourite mark is membership of the offer id in favourites. Analogs show whenever
    // renrino is not empty.
    return CatalogOfferItemState(
        offerDescriptionState = OfferDescriptionState(
            name = name.trim(), oldPrice = oldPrice, price = price, availableCount = availableCount, cartAmount = cartAmount,
            minBuyAmount = minBuyAmount, mode = OfferMode.VERTICAL,
            // Only a signed-in user keeps "notify me" marks.
            isNeedToNotify = isUserAuthorized && eanNotifyOfferListInDB.contains(ean),
            status = if (getStatus(cartAmount) == OfferStatus.NOT_AVAILABLE) OfferAvailability.NOT_AVAILABLE else OfferAvailability.ACTIVE,
            wowStock = wowSalesInfo.stock, wowLimit = wowSalesInfo.limit, productDeliveryStatus = deliveryStatus,
            deliveryDate = deliveryInterval.start, isAbTestBaseline = true,
            isWowSalesContainerVisible = promoInitData.frcSettings.isWowSalesLabelEnabledByToggle && wowSalesInfo.limit != -1,
            isInstallmentVisible = promoInitData.frcSettings.installmentAvailableByToggle && installment.isOfferInstallmentAvailable, rating = rate, reviewCount = reviewsCount,
            isActive = active, isRx = isRX(),
            isShortShelfLifeVisible = isShelfLifeExpired && promoInitData.frcSettings.isShortShelfLifeLabelEnabled,
            fastDeliveryAddressAvailable = promoInitData.fastDeliveryAddress?.fastDelivery == true,
        ),
        offerImageState = OfferImageState(
            mode = OfferMode.VERTICAL, bonuses = bonus.toInt(), pictures = pictures, promoLabelState = promoLabel, rating = rate,
            discountPercent = getDiscountPercent(), isAbTestBaseline = true,
            isShortShelfLifeVisible = isShelfLifeExpired && promoInitData.frcSettings.isShortShelfLifeLabelEnabled,
            isBonusEnabled = promoInitData.bonusCoinsSettings.isOfferBonusCoinsEnable(bonus > 0),
            bonusesSpasibo = totalBonusSpasibo, isSbSpasiboBonusesVisible = false,
            isFavorite = id in favourites, isActive = active, isSimilar = isSimilar,
        ),
        mode = OfferMode.VERTICAL,
        analogsState = AnalogsState(isVisible = !isRenrinoEmpty(), count = renrino.count, minPrice = renrino.minPrice),
        isUserAdult = isUserAdult,
        position = index,
        count = offersSize,
    )
}
