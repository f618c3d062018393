/*
 * Maps an OfferRepo catalog entry to a CatalogOfferItemState. toOfferModel is the only public
 * entry. It derives the cart amount, flags and offer kind from its arguments and the repo. It then
 * builds the description, image and analogue states through the private helpers and bundles them
 * with mode, position and item count. Delivery status is resolved by the OfferPresentation
 * singleton and converted by name through DeliveryStatusParser. Shelf-life expiry shows in both
 * sub-states only when frcSettings enables the check.
 */
package common2

import app.user.model.SavedAddress
import cart.CartItem
import app.cart.model2.AnalogsState
import app.cart.model2.CatalogOfferItemState
import app.cart.model2.DeliveryStatusParser
import app.cart.model2.OfferAvailability
import app.cart.model2.OfferDescriptionState
import app.cart.model2.OfferImageState
import app.cart.model2.OfferMode
import app.cart.delivery.DeliveryStatus
import app.cart.delivery.OfferKind
import presentation.OfferPresentation
import app.region.Region
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings
import app.meta.offers.FrcSettings

/**
 * Analogues are visible only when the renrino data is not empty, and the count and minimum price
 * are copied from it.
 */
private fun createAnalogueInfo(repo: OfferRepo) = AnalogsState(
    isAnalogsVisible = !repo.isRenrinoEmpty(),
    analogueCount = repo.renrino.count,
    minPrice = repo.renrino.minPrice
)

private fun createOfferStatus(
    repo: OfferRepo,
    isUserAdult: Boolean,
    region: Region?,
    frcSettings: FrcSettings,
    cartAmount: Int
): DeliveryStatus {
    // Status resolution gets the current cart amount and two comparator values read from
    // frcSettings.
    val offerPresentation = OfferPresentation.instance.resolveStatus(
        repo = repo,
        region = region,
        isUserAdult = isUserAdult,
        cartAmount = cartAmount,
        priceComparatorRush = frcSettings.priceComparatorRush(),
        priceCheckerMore = frcSettings.priceCheckerMore()
    )

    // The presentation is matched by its name string, not by its type.
    return DeliveryStatusParser.instance.toDeliveryStatus(offerPresentation.name)
}

private fun createOfferItem(
    fastDeliveryAddressEnabled: Boolean,
    isAuthorized: Boolean,
    installmentVisible: Boolean,
    wowSalesVisible: Boolean,
    repo: OfferRepo,
    cartAmount: Int,
    eanNotifyOfferList: List<String>,
    offerAvailability: OfferAvailability,
    deliveryStatus: DeliveryStatus,
    frcSettings: FrcSettings,
    mode: OfferMode
): OfferDescriptionState {
    // The model name is trimmed, the delivery date is the start of the repo's delivery interval,
    // and the date is always marked visible.
    return OfferDescriptionState(
        mode = mode,
        fastDeliveryAddressEnabled = fastDeliveryAddressEnabled,
        installmentVisible = installmentVisible,
        wowSalesVisible = wowSalesVisible,
        availableForSaleModelNameSelector = repo.name.trim(),
        minBuyAmountSelector = repo.minBuyAmount,
        availableCountSelector = repo.availableCount,
        cartAmount = cartAmount,
        priceSelector = repo.price,
        oldPriceSelector = repo.oldPrice,
        isNeedToNotify = isAuthorized && eanNotifyOfferList.contains(repo.ean),
        offerAvailability = offerAvailability,
        wowSalesStockSelector = repo.wowSalesInfo.stock,
        wowSalesLimitSelector = repo.wowSalesInfo.limit,
        deliveryStatus = deliveryStatus,
        deliveryDate = repo.deliveryInterval.start,
        isDeliveryDateVisible = true,
        rating = repo.rate,
        reviewCount = repo.reviewsCount,
        isActive = repo.active,
        isRx = repo.isRX,
        shelfLifeExpired = repo.isShelfLifeExpired && frcSettings.isShelfLifeCheckEnabled()
    )
}

private fun createOfferDetails(
    offerKind: OfferKind,
    repo: OfferRepo,
    bonusCoinsSettings: OfferBonusCoinsSettings,
    frcSettings: FrcSettings,
    sbSpasiboBonusesVisible: Boolean,
    offerIsReserved: Boolean,
    mode: OfferMode
) : OfferImageState {
    // The reserve label is always set visible, and the bonus-coins state gets false whenever
    // repo.bonus is zero or below.
    return OfferImageState(
        mode = mode,
        offerKind = offerKind,
        discountPercentSelector = repo.discountPercent,
        isReserveLabelVisible = true,
        bonusCoinsState = bonusCoinsSettings.isOfferBonusCoinsEnable(repo.bonus > 0),
        isShelfLifeExpired = repo.isShelfLifeExpired && frcSettings.isShelfLifeCheckEnabled(),
        garlaVikBonusesVisible = sbSpasiboBonusesVisible,
        rating = repo.rate,
        pictures = repo.pictures,
        bonuses = repo.bonus.toInt(),
        totalGarlaVikBonuses = repo.totalBonusSpasibo,
        similar = repo.isSimilar,
        isActive = repo.active,
        offerIsReserved = offerIsReserved
    )
}

/**
 * Builds the full list-item state for this offer. Cart items and favorites are searched linearly
 * by id, and position and itemCount pass through unchanged.
 */
fun OfferRepo.toOfferModel(
    cartItems: List<CartItem>,
    favorites: List<Int>,
    isUserAdult: Boolean,
    region: Region?,
    savedAddress: SavedAddress?,
    bonusCoinsSettings: OfferBonusCoinsSettings,
    eanNotifyOfferListInDB: List<String>,
    authorized: Boolean,
    frcSettings: FrcSettings,
    itemCount: Int,
    position: Int,
    mode: OfferMode
) : CatalogOfferItemState {
    // The first cart item with a matching id supplies the amount, and no match gives 0.
    val cartAmount = cartItems.find { it.id == this.id }?.amount ?: 0
    val offerIsFavorite = favorites.contains(id)
    val installmentVisible = frcSettings.isInstallmentEnabled() && installment.isOfferInstallmentAvailable()
    // Only NOT_AVAILABLE from getStatus maps to NOT_AVAILABLE, and every other status maps to
    // ACTIVE.
    val offerAvailability = if (getStatus(cartAmount) == OfferStatus.NOT_AVAILABLE) OfferAvailability.NOT_AVAILABLE else OfferAvailability.ACTIVE
    // A limit of -1 hides wow sales even when the feature is enabled.
    val wowSalesVisible = frcSettings.isWowSalesEnabled() && wowSalesInfo.limit != -1
    // Requires the feature flag, a positive totalBonusSpasibo and an authorized user.
    val sbSpasiboBonusesVisible = frcSettings.isSpasiboEnabled() && totalBonusSpasibo > 0 && authorized
    // Checks run in order, so a context offer stays Context even if it also has a gift or a
    // discount. For example, a non-context offer with a blank gift, hasDiscount false and isVMT
    // true becomes Vmt.
    val offerKind = when {
        isContextOffer -> OfferKind.Context
        gift.isNotBlank() || hasDiscount -> OfferKind.Discount
        isVMT -> OfferKind.Vmt
        else -> OfferKind.Idle
    }
    // A null savedAddress gives false through the == true comparison.
    val fastDeliveryAddressEnable = savedAddress?.hasAddressAndCoordinates() == true
    // Notification and fast delivery use the authorized flag, while delivery status uses
    // isUserAdult; the two parameters are passed separately.
    val offerDescription = createOfferItem(
        fastDeliveryAddressEnable,
        authorized,
        installmentVisible,
        wowSalesVisible,
        this,
        cartAmount,
        eanNotifyOfferListInDB,
        offerAvailability,
        createOfferStatus(this, isUserAdult, region, frcSettings, cartAmount),
        frcSettings,
        mode
    )
    val offerDetails = createOfferDetails(
        offerKind,
        this,
        bonusCoinsSettings,
        frcSettings,
        sbSpasiboBonusesVisible,
        offerIsFavorite,
        mode
    )
    val analogueInfo = createAnalogueInfo(this)

    // The arguments are positional, so their order must match the CatalogOfferItemState
    // constructor.
    return CatalogOfferItemState(
        offerDescription,
        offerDetails,
        mode,
        analogueInfo,
        isUserAdult,
        position,
        itemCount
    )
}
