/*
 * Turns one aid kit list entry into the state for a vertical catalog offer card. `toOfferModel`
 * derives flags from the entry's offer, its shared settings in `item.all` and the cart. It passes
 * them to two private builders: one for the text and price part and one for the image and badge
 * part. It then joins the two results with analogs data and the list position. Every part is built
 * in `OfferMode.VERTICAL`.
 */
package aidkit.ui

import app.cart.delivery.DeliveryStatus
import app.cart.delivery.OfferKind
import app.cart.model2.AnalogsState
import app.cart.model2.CatalogOfferItemState
import app.cart.model2.DeliveryStatusParser
import app.cart.model2.OfferAvailability
import app.cart.model2.OfferDescriptionState
import app.cart.model2.OfferImageState
import app.cart.model2.OfferMode
import aidkit.state.AidKitListItem
import app.offer.mapper.OfferStatusMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

// ── Adapter ───────────────────────────────────────────────────────────────────

fun toOfferModel(item: AidKitListItem, pos: Int, size: Int): CatalogOfferItemState {
    // The first matching branch wins. A context offer is always `Context`. Otherwise, a blank gift
    // with no discount gives `Vmt` or `Idle` depending on `isVMT`. Any gift or discount gives
    // `Discount`. For example, gift "x" with no discount gives `Discount`.
    val promoLabelState = when {
        item.offer.isContextOffer -> OfferKind.Context
        item.offer.gift.isBlank() && !item.offer.hasDiscount -> {
            if (item.offer.isVMT) OfferKind.Vmt else OfferKind.Idle
        }
        else -> OfferKind.Discount
    }
    // Both feature flags must be on and the offer must carry a positive Spasibo total, so a total
    // of 0 hides the block.
    val isSbSpasiboBonusesVisible =
        item.all.isHasOfferSpasiboBonus && item.offer.totalBonusSpasibo > 0 && item.all.isOfferSpasiboBonusEnable
    // Takes the amount from the first cart entry whose id matches the offer, or 0 when the offer
    // is not in the cart. The same lookup is repeated below for delivery status and the
    // description.
    val amount = item.cart.firstOrNull { it.id == item.offer.id }?.amount ?: 0
    // The status depends on the cart amount. Only `NOT_AVAILABLE` maps to unavailable, and every
    // other status shows the card as active.
    val offerStatus = when {
        item.offer.getStatus(amount) == OfferStatus.NOT_AVAILABLE ->
            OfferAvailability.NOT_AVAILABLE
        else -> OfferAvailability.ACTIVE
    }
    // A wow limit of -1 hides the wow container even when the flag is on.
    val isWowVisible = item.all.isWowNewOfferVisible && item.offer.wowSalesInfo.limit != -1
    val isInstallmentVisible = item.all.isInstallmentVisible && item.offer.installment.isOfferInstallmentAvailable
    // The resolved status reaches `DeliveryStatus` only through its constant name as a string, not
    // by type, so the two must agree by name.
    val productDeliveryStatus = DeliveryStatusParser.toDeliveryStatus(
        OfferStatusMapper.resolveStatus(
            offer = item.offer,
            region = item.currentRegion,
            isFastDeliveryEnabled = item.isFastDeliveryWorking,
            cartItemQuantity = item.cart.firstOrNull { it.id == item.offer.id }?.amount ?: 0,
            isDeliveryDateEnabled = item.showDeliveryDate,
            isErDeliveryEnabled = item.all.erDeliveryEnabled
        ).name
    )

    // The shelf-life flag is already combined with `isShelfLifeExpired` here. The builder combines
    // it with the same field again, which leaves the result unchanged.
    val offerItem = buildOfferItem(
        repo = item.offer,
        isFastDeliveryAvailable = item.isFastDeliveryAvailable,
        isInstallmentVisible = isInstallmentVisible,
        isWowVisible = isWowVisible,
        cartAmount = item.cart.firstOrNull { it.id == item.offer.id }?.amount ?: 0,
        isNeedToNotify = item.isNeedToNotify,
        status = offerStatus,
        productDeliveryStatus = productDeliveryStatus,
        isShelfLifeCheckEnabled = item.all.isShelfLifeCheckEnabled && item.offer.isShelfLifeExpired
    )
    val offerBonus = buildBonusOffer(
        repo = item.offer,
        promoLabelState = promoLabelState,
        isSbSpasiboBonusesVisible = isSbSpasiboBonusesVisible,
        isFavorite = item.isFavorite,
        isShelfLifeCheckEnabled = item.all.isShelfLifeCheckEnabled && item.offer.isShelfLifeExpired,
        settings = item.all.offerBonusCoinsSettings
    )
    // Analogs show when `isRenrinoEmpty()` is false. `pos` and `size` pass through unchanged as
    // position and count.
    return CatalogOfferItemState(
        offerDescriptionState = offerItem,
        offerImageState = offerBonus,
        mode = OfferMode.VERTICAL,
        analogsState = AnalogsState(
            isVisible = !item.offer.isRenrinoEmpty(),
            count = item.offer.renrino.count,
            minPrice = item.offer.renrino.minPrice,
        ),
        isUserAdult = item.all.isUserAdult,
        position = pos,
        count = size,
    )
}

// ── Builders ──────────────────────────────────────────────────────────────────

private fun buildOfferItem(
    repo: OfferRepo,
    isFastDeliveryAvailable: Boolean,
    isInstallmentVisible: Boolean,
    isWowVisible: Boolean,
    cartAmount: Int,
    isNeedToNotify: Boolean,
    status: OfferAvailability,
    productDeliveryStatus: DeliveryStatus,
    isShelfLifeCheckEnabled: Boolean,
): OfferDescriptionState {
    // The name is trimmed of surrounding whitespace. The delivery date uses only the start of the
    // delivery interval.
    return OfferDescriptionState(
        mode = OfferMode.VERTICAL,
        fastDeliveryAddressAvailable = isFastDeliveryAvailable,
        isInstallmentVisible = isInstallmentVisible,
        isWowSalesContainerVisible = isWowVisible,
        name = repo.name.trim(),
        minBuyAmount = repo.minBuyAmount,
        availableCount = repo.availableCount,
        cartAmount = cartAmount,
        price = repo.price,
        oldPrice = repo.oldPrice,
        isNeedToNotify = isNeedToNotify,
        status = status,
        wowStock = repo.wowSalesInfo.stock,
        wowLimit = repo.wowSalesInfo.limit,
        productDeliveryStatus = productDeliveryStatus,
        deliveryDate = repo.deliveryInterval.start,
        rating = repo.rate,
        reviewCount = repo.reviewsCount,
        isActive = repo.active,
        isRx = repo.isRX(),
        isShortShelfLifeVisible = repo.isShelfLifeExpired && isShelfLifeCheckEnabled,
    )
}

private fun buildBonusOffer(
    repo: OfferRepo,
    promoLabelState: OfferKind,
    isSbSpasiboBonusesVisible: Boolean,
    isFavorite: Boolean,
    isShelfLifeCheckEnabled: Boolean,
    settings: OfferBonusCoinsSettings
): OfferImageState {
    // The image state is always marked as the A/B baseline. Bonus display is left to the settings,
    // which receive only whether the offer's bonus is above zero.
    return OfferImageState(
        mode = OfferMode.VERTICAL,
        promoLabelState = promoLabelState,
        discountPercent = repo.getDiscountPercent(),
        isAbTestBaseline = true,
        isBonusEnabled = settings.isOfferBonusCoinsEnable(
            areThereBonuses = repo.bonus > 0
        ),
        isShortShelfLifeVisible = repo.isShelfLifeExpired && isShelfLifeCheckEnabled,
        isSbSpasiboBonusesVisible = isSbSpasiboBonusesVisible,
        rating = repo.rate,
        pictures = repo.pictures,
        bonuses = repo.bonus.toInt(),
        bonusesSpasibo = repo.totalBonusSpasibo,
        isSimilar = repo.isSimilar,
        isActive = repo.active,
        isFavorite = isFavorite,
    )
}
