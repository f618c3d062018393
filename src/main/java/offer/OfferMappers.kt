package offer

import app.cart.delivery.DeliveryStatus
import app.cart.delivery.OfferKind
import app.cart.model.CartItem
import app.cart.model2.AnalogsState
import app.cart.model2.CatalogOfferItemState
import app.cart.model2.DeliveryStatusParser
import app.cart.model2.OfferAvailability
import app.cart.model2.OfferDescriptionState
import app.cart.model2.OfferImageState
import app.cart.model2.OfferMode
import app.catalog.ui.FrcSettings
import app.offer.OfferPresentation
import app.region.Region
import app.user.model.SavedAddress
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

/**
 * Renrino count as available whenever isRenrinoEmpty is false, whatever count and minPrice
 * hold.
 */
private fun OfferRepo.toRenrinoInfo(): AnalogsState =
    AnalogsState(
        isRenrinoAvailable = !isRenrinoEmpty,
        count = renrino.count,
        minPrice = renrino.minPrice
    )

/**
 * The resolved status enum is passed on by its name, so the parser must know every name
 * resolveDeliveryStatus can return.
 */
private fun OfferRepo.toAvailabilityState(
    isAddressAvailable: Boolean,
    region: Region?,
    frcSettings: FrcSettings,
    cartAmount: Int
): DeliveryStatus = DeliveryStatusParser.instance.toDeliveryStatus(
    statusName = OfferPresentation.resolveDeliveryStatus(
        offerRepo = this@toAvailabilityState,
        region = region,
        isAddressAvailable = isAddressAvailable,
        cartAmount = cartAmount,
        showDeliveryDate = frcSettings.showDeliveryDate,
        erDeliveryAvailableByToggle = frcSettings.erDeliveryAvailableByToggle,
    ).name
)

/**
 * The notify flag is set only when the feature is enabled and this offer's ean is in the stored
 * list, so an empty list turns it off.
 */
private fun OfferRepo.toOfferDetails(
    fastDeliveryAddressAvailable: Boolean,
    isNeedToNotifyEnabled: Boolean,
    isInstallmentVisible: Boolean,
    isWowSalesContainerVisible: Boolean,
    cartAmount: Int,
    eanNotifyList: List<String>,
    status: OfferAvailability,
    frcSettings: FrcSettings,
    offerDeliveryState: DeliveryStatus,
    offerMode: OfferMode,
): OfferDescriptionState = OfferDescriptionState(
    offerMode = offerMode,
    fastDeliveryAddressAvailable = fastDeliveryAddressAvailable,
    installmentAvailable = isInstallmentVisible,
    wowSalesContainerVisible = isWowSalesContainerVisible,
    name = name.trim(),
    minBuyAmount = minBuyAmount,
    availableCount = availableCount,
    cartAmount = cartAmount,
    price = getPrice(cartAmount),
    oldPrice = oldPrice,
    isNeedToNotify = isNeedToNotifyEnabled && eanNotifyList.contains(ean),
    status = status,
    wowSalesStock = wowSalesInfo.stock,
    wowSalesLimit = wowSalesInfo.limit,
    deliveryStatus = offerDeliveryState,
    date = deliveryInterval.start,
    courierFastDeliveryExpressAvailable = true,
    rate = rate,
    reviewsCount = reviewsCount,
    active = active,
    isRX = isRX,
    isShortShelfLifeVisible = isShelfLifeExpired && frcSettings.isShortShelfLifeLabelEnabled,
)

/**
 * Bonus coins count as available only when bonus is positive; bonus is truncated by toInt for
 * display.
 */
private fun OfferRepo.toOfferCard(
    offerKind: OfferKind,
    settings: OfferBonusCoinsSettings,
    frcSettings: FrcSettings,
    isSbSpasiboBonusesVisible: Boolean,
    isFavourite: Boolean,
    offerMode: OfferMode
) = OfferImageState(
    offerMode = offerMode,
    offerKind = offerKind,
    discountPercent = discountPercent,
    isDiscountVisible = true,
    isOfferBonusCoinsEnable = settings.isOfferBonusCoinsEnable(isBonusAvailable = bonus > 0),
    isShortShelfLifeVisible = isShelfLifeExpired && frcSettings.isShortShelfLifeLabelEnabled,
    isSbSpasiboBonusesVisible = isSbSpasiboBonusesVisible,
    rate = rate,
    image = pictures,
    bonusCoins = bonus.toInt(),
    isFavourite = isFavourite,
    isSimilar = isSimilar,
    spasiboEarn = totalBonusSpasibo,
    active = active
)


/**
 * The cart amount is looked up by matching id and defaults to 0 when the offer is not in the cart;
 * the same value feeds the price, the status and the delivery status.
 */
fun OfferRepo.toOfferUiModel(
    cartItems: List<CartItem>,
    favorites: List<Any>,
    isUserAdult: Boolean,
    isAddressAvailable: Boolean,
    region: Region?,
    savedAddress: SavedAddress?,
    bonusCoinsSettings: OfferBonusCoinsSettings,
    eanNotifyOfferListInDB: List<String>,
    isNeedToNotifyEnabled: Boolean,
    frcSettings: FrcSettings,
    listCount: Int,
    index: Int,
    mode: OfferMode,
): CatalogOfferItemState = CatalogOfferItemState(
    offerDescriptionState = toOfferDetails(
        fastDeliveryAddressAvailable = savedAddress?.hasAddressAndCoordinates == true,
        isNeedToNotifyEnabled = isNeedToNotifyEnabled,
        isInstallmentVisible = (frcSettings.installmentAvailableByToggle && installment.isOfferInstallmentAvailable),
        isWowSalesContainerVisible = frcSettings.showOfferVariants && wowSalesInfo.limit != -1,
        cartAmount = cartItems.firstOrNull { it.id == id }?.amount ?: 0,
        eanNotifyList = eanNotifyOfferListInDB,
        status = when (getStatus(cartItems.firstOrNull { it.id == id }?.amount ?: 0)) {
            // Only NOT_AVAILABLE maps to NOT_AVAILABLE; every other status from getStatus is shown
            // as ACTIVE.
            OfferStatus.NOT_AVAILABLE -> OfferAvailability.NOT_AVAILABLE
            else -> OfferAvailability.ACTIVE
        },
        frcSettings = frcSettings,
        offerDeliveryState = toAvailabilityState(
            isAddressAvailable = isAddressAvailable,
            region = region,
            frcSettings = frcSettings,
            cartAmount = cartItems.firstOrNull { it.id == id }?.amount ?: 0
        ),
        offerMode = mode,
    ),

    offerImageState = toOfferCard(
        offerKind = when {
            // The context-offer check comes first, so a context offer is never shown as Discount
            // even when it has a gift or discount.
            isContextOffer -> OfferKind.Context
            // Offers that are neither context offers nor carry a gift or discount fall back to Vmt
            // or Idle; any gift text or discount makes the offer a Discount.
            gift.isBlank() && !hasDiscount -> if (isVMT) OfferKind.Vmt else OfferKind.Idle
            else -> OfferKind.Discount
        },
        settings = bonusCoinsSettings,
        frcSettings = frcSettings,
        isSbSpasiboBonusesVisible = frcSettings.isOfferSpasiboEarnShowEnabledByToggle &&
                totalBonusSpasibo > 0 && isNeedToNotifyEnabled,
        isFavourite = favorites.contains(this.id),
        offerMode = mode,
    ),
    offerMode = mode,
    analogsInfo = toRenrinoInfo(),
    isUserAdult = isUserAdult,
    index = index,
    listCount = listCount
)
