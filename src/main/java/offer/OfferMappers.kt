/*
 * Maps an OfferRepo, together with cart, favourites, notify-list and feature-setting inputs, into
 * a CatalogOfferItemState for one catalog list item. toOfferUiModel is the public entry point. It
 * finds the cart quantity for this offer and hands it to private builders for the description
 * part, the image part and the delivery status. The Renrino analogs part comes from toRenrinoInfo.
 * The delivery status is resolved by OfferStatusMapper and converted into a DeliveryStatus through
 * its name string.
 */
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
import app.catalog.ui.FRCSettings as FrcSettings
import app.offer.mapper.OfferStatusMapper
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
        isVisible = !isRenrinoEmpty(),
        count = renrino.count,
        minPrice = renrino.minPrice
    )

/**
 * Resolves an OfferStatus from the offer, region, cart quantity and two frcSettings flags, then
 * parses its name with DeliveryStatusParser. isAddressAvailable is passed as the fast-delivery
 * flag.
 */
private fun OfferRepo.toAvailabilityState(
    isAddressAvailable: Boolean,
    region: Region?,
    frcSettings: FrcSettings,
    cartAmount: Int
): DeliveryStatus = DeliveryStatusParser.toDeliveryStatus(
    OfferStatusMapper.resolveStatus(
        offer = this@toAvailabilityState,
        region = region,
        isFastDeliveryEnabled = isAddressAvailable,
        cartItemQuantity = cartAmount,
        isDeliveryDateEnabled = frcSettings.showDeliveryDate,
        isErDeliveryEnabled = frcSettings.erDeliveryAvailableByToggle,
    ).name
)

/**
 * Builds the text and pricing half of the card. The price comes from getPrice(cartAmount), so it
 * is computed for the quantity already in the cart. isNeedToNotify holds only when the feature
 * flag is on and this offer's ean is in eanNotifyList: a flag that is on with the ean absent gives
 * false. The short-shelf-life label needs both the expired flag and the setting.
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
    mode = offerMode,
    fastDeliveryAddressAvailable = fastDeliveryAddressAvailable,
    isInstallmentVisible = isInstallmentVisible,
    isWowSalesContainerVisible = isWowSalesContainerVisible,
    name = name.trim(),
    minBuyAmount = minBuyAmount,
    availableCount = availableCount,
    cartAmount = cartAmount,
    price = getPrice(cartAmount),
    oldPrice = oldPrice,
    isNeedToNotify = isNeedToNotifyEnabled && eanNotifyList.contains(ean),
    status = status,
    wowStock = wowSalesInfo.stock,
    wowLimit = wowSalesInfo.limit,
    productDeliveryStatus = offerDeliveryState,
    deliveryDate = deliveryInterval.start,
    isAbTestBaseline = true,
    rating = rate,
    reviewCount = reviewsCount,
    isActive = active,
    isRx = isRX(),
    isShortShelfLifeVisible = isShelfLifeExpired && frcSettings.isShortShelfLifeLabelEnabled,
)

/**
 * Builds the image half of the card. discountPercent and bonuses go through toInt, so a fractional
 * value such as 12.9 would become 12. Whether bonuses are enabled is left to the settings object,
 * given whether bonus is positive.
 */
private fun OfferRepo.toOfferCard(
    offerKind: OfferKind,
    settings: OfferBonusCoinsSettings,
    frcSettings: FrcSettings,
    isSbSpasiboBonusesVisible: Boolean,
    isFavourite: Boolean,
    offerMode: OfferMode
) = OfferImageState(
    mode = offerMode,
    promoLabelState = offerKind,
    discountPercent = discount.percent.toInt(),
    isAbTestBaseline = true,
    isBonusEnabled = settings.isOfferBonusCoinsEnable(bonus > 0),
    isShortShelfLifeVisible = isShelfLifeExpired && frcSettings.isShortShelfLifeLabelEnabled,
    isSbSpasiboBonusesVisible = isSbSpasiboBonusesVisible,
    rating = rate,
    pictures = pictures,
    bonuses = bonus.toInt(),
    isFavorite = isFavourite,
    isSimilar = isSimilar,
    bonusesSpasibo = totalBonusSpasibo,
    isActive = active
)


/**
 * The cart quantity is the amount of the first cart item whose id equals this offer's id, or 0
 * when none matches. The same lookup feeds the description, the status and the delivery state, so
 * all three see one value. Favourites are matched by contains on this offer's id. index and
 * listCount pass through as position and count.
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
        fastDeliveryAddressAvailable = savedAddress?.hasAddressAndCoordinates() == true,
        isNeedToNotifyEnabled = isNeedToNotifyEnabled,
        isInstallmentVisible = (frcSettings.installmentAvailableByToggle && installment.isOfferInstallmentAvailable),
        isWowSalesContainerVisible = frcSettings.showOfferVariants && wowSalesInfo.limit != -1,
        cartAmount = cartItems.firstOrNull { it.id == id }?.amount ?: 0,
        eanNotifyList = eanNotifyOfferListInDB,
        status = when (getStatus(cartItems.firstOrNull { it.id == id }?.amount ?: 0)) {
            // Only NOT_AVAILABLE maps to NOT_AVAILABLE. Every other OfferStatus is shown as
            // ACTIVE.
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
            // Checked first, so a context offer is labelled Context even when it also has a gift
            // or a discount.
            isContextOffer -> OfferKind.Context
            // With a blank gift and no discount, the label is Vmt when isVMT holds and Idle
            // otherwise. A non-blank gift with no discount still falls through to Discount.
            gift.isBlank() && !getHasDiscount() -> if (isVMT) OfferKind.Vmt else OfferKind.Idle
            else -> OfferKind.Discount
        },
        settings = bonusCoinsSettings,
        frcSettings = frcSettings,
        isSbSpasiboBonusesVisible = frcSettings.isOfferSpasiboEarnShowEnabledByToggle &&
                totalBonusSpasibo > 0 && isNeedToNotifyEnabled,
        isFavourite = favorites.contains(this.id),
        offerMode = mode,
    ),
    mode = mode,
    analogsState = toRenrinoInfo(),
    isUserAdult = isUserAdult,
    position = index,
    count = listCount
)
