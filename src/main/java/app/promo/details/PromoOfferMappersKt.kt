/*
 * Turns one OfferRepo into the CatalogOfferItemState shown on the promo details list.
 * toPromoOfferItem looks up the offer in the cart and favourites, then computes the shared values
 * once: cart amount, availability, delivery status, label kind and visibility flags. It passes
 * these to the builders for the description and image states. Flags in promoInitData.frcSettings
 * switch features on and off. Each such feature is shown only when its flag is on and the offer
 * has the matching data.
 */
package app.promo.details

import app.cart.delivery.DeliveryStatus
import app.cart.delivery.OfferKind
import app.cart.model.CartItem
import app.cart.model2.AnalogsState
import app.cart.model2.CatalogOfferItemState
import app.cart.model2.OfferAvailability
import app.cart.model2.OfferDescriptionState
import app.cart.model2.OfferImageState
import app.cart.model2.OfferMode
import app.cart.model2.DeliveryStatusParser
import app.catalogue.FavouriteItem
import app.offer.OfferPresentation
import app.catalogue.PromoDetailsInitData
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus

/**
 * Analogue info is shown only when the offer has renrino.
 */
private fun OfferRepo.toRenrinoInfo() = AnalogsState(
    isVisible = !isRenrinoEmpty,
    count = renrino.count,
    minPrice = renrino.minPrice
)

/**
 * Computes the presentation status for this offer and cart amount, then converts it to a
 * DeliveryStatus through the parser by the status's name string.
 */
private fun OfferRepo.toOfferStyle(
    promoInitData: PromoDetailsInitData,
    cartAmount: Int
) = DeliveryStatusParser.instance.toDeliveryStatus(
    OfferPresentation.status(
        offer = this,
        region = promoInitData.currentRegion,
        bonusSystem = promoInitData.frcSettings.bonusCoins,
        cartAmount = cartAmount,
        isFreeDeliveryEnabled = promoInitData.frcSettings.frc,
        isMinimalAmountForFreeDeliveryEnabled = promoInitData.frcSettings.extra
    ).name
)

/**
 * Assembles the text part of the card; isNeedToNotify is true when the offer's ean is in the saved
 * notify list.
 */
private fun toOfferCardState(
    isHeroProduct: Boolean,
    isInstallmentVisible: Boolean,
    isWowSalesContainerVisible: Boolean,
    offer: OfferRepo,
    cartAmount: Int,
    notifyList: List<String>,
    offerStatus: OfferAvailability,
    promoInitData: PromoDetailsInitData,
    deliveryStatus: DeliveryStatus,
) = OfferDescriptionState(
    mode = OfferMode.VERTICAL,
    fastDeliveryAddressAvailable = isHeroProduct,
    isInstallmentVisible = isInstallmentVisible,
    isWowSalesContainerVisible = isWowSalesContainerVisible,
    name = offer.name.trim(),
    minBuyAmount = offer.minBuyAmount,
    availableCount = offer.availableCount,
    cartAmount = cartAmount,
    price = offer.price,
    oldPrice = offer.oldPrice,
    isNeedToNotify = notifyList.contains(offer.ean),
    status = offerStatus,
    wowStock = offer.wowSalesInfo.stock,
    wowLimit = offer.wowSalesInfo.limit,
    productDeliveryStatus = deliveryStatus,
    deliveryDate = offer.deliveryInterval.start,
    isAbTestBaseline = true,
    rating = offer.rate,
    reviewCount = offer.reviewsCount,
    isActive = offer.active,
    isRx = offer.isRX,
    isShortShelfLifeVisible = offer.isShelfLifeExpired && promoInitData.frcSettings.shelfLifeEnabled,
)

/**
 * Assembles the image part of the card, including the label, discount, bonus badges and favourite
 * flag.
 */
private fun toOfferExtraState(
    promoLabelState: OfferKind,
    offer: OfferRepo,
    promoInitData: PromoDetailsInitData,
    sbSpasiboBonusesVisible: Boolean,
    isFavorite: Boolean,
): OfferImageState = OfferImageState(
    mode = OfferMode.VERTICAL,
    promoLabelState = promoLabelState,
    discountPercent = offer.discountPercent,
    abTestBaseline = true,
    bonusEnabled = promoInitData.bonusCoinsSettings.run {
        // The settings decide bonus visibility given only whether the offer has a positive bonus;
        // bonuses itself is truncated by toInt, so 12.9 becomes 12.
        isOfferBonusCoinsEnable(offer.bonus > .0)
    },
    shortShelfLifeVisible = offer.isShelfLifeExpired && promoInitData.frcSettings.shelfLifeEnabled,
    sbSpasiboBonusesVisible = sbSpasiboBonusesVisible,
    rating = offer.rate,
    pictures = offer.pictures,
    bonuses = offer.bonus.toInt(),
    bonusesSpasibo = offer.totalBonusSpasibo,
    similar = offer.isSimilar,
    active = offer.active,
    favorite = isFavorite,
)

fun toPromoOfferItem(
    offer: OfferRepo,
    cartItems: List<CartItem>,
    favourites: List<FavouriteItem>,
    eanNotifyOfferListInDB: List<String>,
    isProductInCart: Boolean,
    showSpasiboBonuses: Boolean,
    promoInitData: PromoDetailsInitData,
    promoId: Int,
    categoryId: Int,
): CatalogOfferItemState {
    // Matches the cart line by offer id; an offer not in the cart counts as amount 0.
    val cartVM = cartItems.find { it.id == offer.id }
    val cartAmount = cartVM?.amount ?: 0
    // An offer absent from favourites is treated as not favourite.
    val isFavorite = favourites.find { it.id == offer.id }?.isFavorite ?: false
    val isInstallmentVisible = promoInitData.frcSettings.enabled && offer.installment.isOfferInstallmentAvailable
    val deliveryStatus = offer.toOfferStyle(promoInitData, cartAmount)
    // Only NOT_AVAILABLE maps to NOT_AVAILABLE; every other status returned for this cart amount
    // is shown as ACTIVE.
    val offerAvailability = if (offer.getStatus(cartAmount) == OfferStatus.NOT_AVAILABLE) OfferAvailability.NOT_AVAILABLE else OfferAvailability.ACTIVE

    // A wow-sales limit of -1 hides the container even when the feature is enabled.
    val isWowSalesContainerVisible = promoInitData.frcSettings.wowSalesEnabled && offer.wowSalesInfo.limit != -1
    // With no address the offer is never marked for fast delivery.
    val isHeroProduct = promoInitData.address != null && promoInitData.address.isFastDeliveryAvailable

    // The first matching branch wins. A context offer is always Context. An offer with a blank
    // gift and no discount is Vmt or Idle. Anything else, such as a non-blank gift without a
    // discount, is Discount.
    val promoLabel: OfferKind = when {
        offer.isContextOffer -> OfferKind.Context
        offer.gift.isBlank() && !offer.hasDiscount -> if (offer.isVMT) OfferKind.Vmt else OfferKind.Idle
        else -> OfferKind.Discount
    }
    // Spasibo bonuses appear only when the setting is on, the offer has a positive total and the
    // caller asks to show them.
    val sbSpasiboBonusesVisible =
        promoInitData.frcSettings.spasiboEnabled && offer.totalBonusSpasibo > 0 && showSpasiboBonuses

    // Both sub-states and the item itself use OfferMode.VERTICAL, and both builders receive the
    // same derived values.
    return CatalogOfferItemState(
        descriptionState = toOfferCardState(
            offer = offer,
            promoInitData = promoInitData,
            isHeroProduct = isHeroProduct,
            cartAmount = cartAmount,
            notifyList = eanNotifyOfferListInDB,
            isInstallmentVisible = isInstallmentVisible,
            offerStatus = offerAvailability,
            deliveryStatus = deliveryStatus,
            isWowSalesContainerVisible = isWowSalesContainerVisible
        ),
        imageState = toOfferExtraState(
            offer = offer,
            promoInitData = promoInitData,
            promoLabelState = promoLabel,
            sbSpasiboBonusesVisible = sbSpasiboBonusesVisible,
            isFavorite = isFavorite,
        ),
        mode = OfferMode.VERTICAL,
        renrinoState = offer.toRenrinoInfo(),
        isProductInCart = isProductInCart,
        contextCategoryId = categoryId,
        contextPromoId = promoId,
    )
}
