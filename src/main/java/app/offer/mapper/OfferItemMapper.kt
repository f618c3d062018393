/*
 * Builds the list-card view state for one catalogue offer. It combines the offer with the cart,
 * the favourite and adult-content flags, the current region, the fast-delivery address and
 * remote-config switches. The region, address and config flags are read on first use and then kept
 * for the life of the mapper instance, so later changes to them are not seen. The delivery status
 * comes from OfferStatusMapper; every other field is derived inline in toOfferItem.
 */
package app.offer.mapper

import app.cart.model.CartItem
import app.catalog.state.HorizontalProductViewState
import app.catalog.state.PromoLabelStatus
import app.config.FeatureFlagChecker
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.pickuppoints.cache.FastDeliveryRepo
import app.region.Region
import app.user.model.SavedAddress
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

class OfferItemMapper(
    private val repoCatalogue: RepoCatalogue,
    private val repoRegions: RegionRepository,
    private val repoFastDelivery: FastDeliveryRepo,
    private val remoteConfig: RemoteConfig,
    private val offerToProductDeliveryMapper: OfferStatusMapper
) {
    /**
     * These lazy values use NONE mode, so their initialization is not synchronized. The mapper
     * must not be used for the first time from several threads at once.
     */
    private val region: Region? by lazy(LazyThreadSafetyMode.NONE) {
        repoRegions.getCurrentRegion()
    }
    private val fastDelivery: SavedAddress? by lazy(LazyThreadSafetyMode.NONE) {
        repoFastDelivery.address
    }
    private val isDeliveryDateFlag: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        // Delivery dates are on only when the config value is exactly 1; any other number turns
        // them off.
        remoteConfig.getLong(RemoteConfigKey.RC_DELIVERY_DATE_IN_LISTINGS) == 1L
    }
    private val isSpasiBonusEnabled: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        FeatureFlagChecker.isFeatureEnabled(
            RemoteConfigKey.RC_OFFER_SPASIBO_EARN_SHOW,
            remoteConfig
        )
    }
    private val isExpLabelEnabled: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        remoteConfig.getBoolean(RemoteConfigKey.RC_EXP_LABEL_IN_LISTING_ENABLED)
    }

    fun toOfferItem(
        offer: OfferRepo,
        cart: List<CartItem>,
        isFavorite: Boolean,
        isBonusEnabledExt: Boolean,
        isAdultContentHidden: Boolean
    ): HorizontalProductViewState {
        // Only the first cart entry with this offer's id counts. If there is no such entry, the
        // amount is 0, and the status mapper receives that 0 as well.
        val cartItem = cart.firstOrNull { it.id == offer.id }
        val cartAmount = cartItem?.amount ?: 0
        val isDeliveryAllowed = region?.features?.isDelivery ?: false
        // EA bonuses need both the external switch and a region that allows delivery. Spasibo
        // bonuses ignore the region and need the switch plus the config flag. Example: a region
        // without delivery, with the switch and the flag on, gives eaBonus 0 while spasibo is
        // still totalBonusSpasibo.
        val isBonusEnabled = isDeliveryAllowed && isBonusEnabledExt
        val isBonusSpasiEnabled = isBonusEnabledExt && isSpasiBonusEnabled
        // getBonusCount is only called for a positive bonus; otherwise the count is 0. A null
        // totalBonusSpasibo becomes 0.
        val eaBonus = if (isBonusEnabled && offer.bonus > 0.0) offer.getBonusCount() else 0
        val spasibo = if (isBonusSpasiEnabled) offer.totalBonusSpasibo ?: 0 else 0
        // The repository is queried once for each mapped offer, to check whether a
        // notify-when-available subscription exists for the offer's EAN.
        val isNotifyWillExist = repoCatalogue.isNotifyOfferWillAvailableExistSync(offer.ean)
        // promotedTitle takes the title of the first promoted entry with this offer id, or an
        // empty string. isPromo is true whenever any such entry exists, so an entry with a null
        // title gives isPromo true with an empty title.
        val availabilityPickupTime =
            offer.renrino.promoted
                .firstOrNull { it.offerId == offer.id }
                ?.title
                .orEmpty()
        val availabilityInPharmacyLabel =
            offer.renrino.promoted.any {
                it.offerId == offer.id
            }
        // isErDeliveryEnabled is passed as false, so the DELIVERY_ER branch of resolveStatus is
        // never reached from this mapper.
        val offerDeliveryStatus =
            offerToProductDeliveryMapper.resolveStatus(
                offer = offer,
                region = region,
                isFastDeliveryEnabled = repoFastDelivery.isEnabled(),
                cartItemQuantity = cartAmount,
                isDeliveryDateEnabled = isDeliveryDateFlag,
                isErDeliveryEnabled = false
            )
        return HorizontalProductViewState(
            id = offer.id,
            isRX = offer.isRX(),
            ean = offer.ean,
            title = offer.name,
            image = offer.pictures.firstOrNull().orEmpty(),
            rating = offer.rate,
            reviewsCount = offer.reviewsCount,
            eaBonuses = eaBonus,
            sbBonuses = spasibo,
            discount = offer.getDiscountPercent(),
            price = offer.price,
            oldPrice = offer.oldPrice,
            isFavorite = isFavorite,
            isActive = offer.active,
            isNotifyChecked = isNotifyWillExist,
            deliveryStatus = offerDeliveryStatus,
            maxAmount = offer.availableCount,
            minBuyAmount = offer.minBuyAmount,
            cartAmount = cartAmount,
            promotedTitle = availabilityPickupTime,
            deliveryDate = offer.deliveryInterval.start,
            fastDeliveryAddressAvailable =
                fastDelivery?.hasAddressAndCoordinates() == true,
            isPromo = availabilityInPharmacyLabel,
            promoLabelStatus =
                when {
                    // A context offer takes priority over everything else. Otherwise, a non-blank
                    // gift or a discount gives Discount. With neither, the label is Vmt for VMT
                    // offers and Idle for the rest.
                    offer.isContextOffer -> PromoLabelStatus.Context
                    offer.gift.isBlank() && !offer.getHasDiscount() -> {
                        if (offer.isVMT) {
                            PromoLabelStatus.Vmt
                        } else {
                            PromoLabelStatus.Idle
                        }
                    }

                    else -> PromoLabelStatus.Discount
                },
            shortShelfLife = offer.isShelfLifeExpired && isExpLabelEnabled,
            ingredient = offer.ingredients.firstOrNull()?.name,
            wowSaleStock = offer.wowSaleStock,
            wowSaleLimit = offer.wowSaleLimit,
            strategy = offer.strategy,
            isSimilar = offer.isSimilar,
            isAdultContent = !isAdultContentHidden && offer.adultsOnly
        )
    }
}
