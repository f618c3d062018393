/*
 * Turns a catalogue OfferRepo, together with cart, favourites, region, address and feature-flag
 * inputs, into the CatalogOfferItemState a catalogue list shows. toOfferModel is the entry point.
 * It derives the cart quantity, tag and visibility flags, gets a delivery status from
 * resolveAvailabilityLabel, then passes these to buildDetails, buildCard and toAnalogueInfo before
 * assembling the result. getAvailability holds the delivery decision as an ordered chain of checks
 * and is also public for direct use. The object keeps no state, so calls can be made in any order.
 */
package offer.mapping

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
import app.region.Region
import app.settings.OfferFeatureSettings
import app.obmedor.isMoreThanThreeDaysAhead
import app.obmedor.isNotEpochDate
import app.obmedor.isToday
import app.obmedor.isTwoDaysAgo
import app.obmedor.isWithinLastHour
import app.obmedor.isYesterday
import app.user.model.SavedAddress
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

internal object OfferStateMapper {

    /**
     * Collects analogue count and minimum price; hasAnalogs is the negation of isRenrinoEmpty.
     */
    private fun toAnalogueInfo(repo: OfferRepo): AnalogsState = AnalogsState(
        hasAnalogs = !repo.isRenrinoEmpty,
        renrinoCount = repo.renrino.count,
        renrinoMinPrice = repo.renrino.minPrice,
    )

    /**
     * Reads the two delivery feature flags from settings and forwards them, with the cart
     * quantity, to getAvailability.
     */
    private fun resolveAvailabilityLabel(
        repo: OfferRepo,
        expressDeliveryEnabled: Boolean,
        region: Region?,
        settings: OfferFeatureSettings,
        cartProductQuantity: Int
    ): DeliveryStatus {
        val availability = getAvailability(
            repo = repo,
            region = region,
            isFastDeliveryEnabled = expressDeliveryEnabled,
            cartProductQuantity = cartProductQuantity,
            isDeliveryFeatureEnabled = settings.isDeliveryFeatureEnabled(),
            isDeliveryErFeatureEnabled = settings.isDeliveryErFeatureEnabled()
        )
        // Round-trips the status through its enum name, so the result depends on how
        // DeliveryStatusParser handles each constant name.
        return DeliveryStatusParser.toDeliveryStatus(availability.name)
    }

    /**
     * Builds the text part of the card. The name is trimmed. The notify flag needs both
     * isNotifyAvailable and the offer's EAN in eanNotifyList. The shelf-life warning needs both
     * the expired flag and the setting. isDefaultTaxSetting is always true.
     */
    private fun buildDetails(
        hasAddress: Boolean,
        isNotifyAvailable: Boolean,
        showLeasing: Boolean,
        showWow: Boolean,
        repo: OfferRepo,
        cartProductQuantity: Int,
        eanNotifyList: List<String>,
        offerAvailability: OfferAvailability,
        settings: OfferFeatureSettings,
        availabilityLabel: DeliveryStatus,
        mode: OfferMode
    ): OfferDescriptionState =
        OfferDescriptionState(
            mode = mode,
            hasAddress = hasAddress,
            showLeasing = showLeasing,
            showWow = showWow,
            name = repo.name.trim(),
            minBuyAmount = repo.minBuyAmount,
            totalAmount = repo.availableCount,
            cartProductQuantity = cartProductQuantity,
            price = repo.price,
            oldPrice = repo.oldPrice,
            isNeedToNotify = isNotifyAvailable && eanNotifyList.contains(repo.ean),
            offerAvailability = offerAvailability,
            leftInWow = repo.wowSalesInfo.stock,
            productLimit = repo.wowSalesInfo.limit,
            deliveryAvailability = availabilityLabel,
            deliveryDate = repo.deliveryInterval.start,
            isDefaultTaxSetting = true,
            rating = repo.rate,
            reviewsCount = repo.reviewsCount,
            isActive = repo.active,
            isRxMedicine = repo.isRX,
            isProductOutOfShelfLifeVisible =
                repo.isShelfLifeExpired && settings.isShelfLifeExpiredVisible()
        )

    /**
     * Builds the image part of the card. The settings object is told whether repo.bonus is
     * positive, so a zero or negative bonus passes false. isDefaultTax is always true.
     */
    private fun buildCard(
        tag: OfferKind,
        repo: OfferRepo,
        bonusCoins: OfferBonusCoinsSettings,
        settings: OfferFeatureSettings,
        showBonuses: Boolean,
        isFavorite: Boolean,
        mode: OfferMode
    ): OfferImageState =
        OfferImageState(
            mode = mode,
            kind = tag,
            discountPercent = repo.discountPercent,
            isDefaultTax = true,
            isBonusCoins = bonusCoins.isOfferBonusCoinsEnable(
                repo.bonus > 0
            ),
            isProductOutOfShelfLifeVisible =
                repo.isShelfLifeExpired && settings.isShelfLifeExpiredVisible(),
            isShowBonuses = showBonuses,
            rating = repo.rate,
            photosUrls = repo.pictures,
            bonus = repo.bonus.toInt(),
            spasiboBonuses = repo.totalBonusSpasibo,
            isSimilar = repo.isSimilar,
            isActive = repo.active,
            isLiked = isFavorite
        )

    /**
     * Picks one DeliveryStatus for an offer. A null region makes the offer inactive, so it gets
     * NOT_AVAILABLE. A region whose features are null counts as having neither pickup nor
     * delivery.
     */
    fun getAvailability(
        repo: OfferRepo,
        region: Region?,
        isFastDeliveryEnabled: Boolean,
        cartProductQuantity: Int,
        isDeliveryFeatureEnabled: Boolean,
        isDeliveryErFeatureEnabled: Boolean
    ): DeliveryStatus {
        // Becomes true below when the delivery feature is on, a delivery date exists and the repo
        // reports fast delivery unavailable for this quantity. Every dated DELIVERY_* status
        // requires it.
        var fastDeliveryAvailable = false
        val isRegionAvailable = region?.features?.isPickupEnabled() ?: false
        val isDeliveryAvailable = region?.features?.isDeliveryEnabled() ?: false
        val regionExist = region != null
        val isActive = repo.active && regionExist
        // The status is computed for the given cart quantity.
        val isPreOrder = repo.getStatus(cartProductQuantity) == OfferStatus.PRE_ORDER
        val isPickupAvailable = isNotEpochDate(repo.pickupDate) && isRegionAvailable
        // An epoch start means there is no delivery date. Recipe-only offers never get one.
        val isDeliveryDateAvailable =
            isNotEpochDate(repo.deliveryInterval.start) && isDeliveryAvailable && !repo.recipeOnly
        val success = repo.isFastDeliveryAvailable(cartProductQuantity)
        if (isDeliveryFeatureEnabled && isDeliveryDateAvailable && !success) {
            fastDeliveryAvailable = true
        }
        // Checks are ordered by priority; the first match wins.
        if (!isActive) {
            return DeliveryStatus.NOT_AVAILABLE
        }
        if (isDeliveryErFeatureEnabled && repo.isRecipeDeliveryAllowed) {
            return DeliveryStatus.DELIVERY_ER
        }
        if (isPreOrder) {
            return DeliveryStatus.PRE_ORDER
        }
        if (repo.isPku) {
            return DeliveryStatus.RECIPE_ONLY
        }
        if (!isDeliveryAvailable) {
            return DeliveryStatus.PICKUP_ONLY_REGION
        }
        // Delivery is known to be available here, because the previous check returned otherwise,
        // so only hasAlcohol decides.
        if (repo.hasAlcohol && isDeliveryAvailable) {
            return DeliveryStatus.PICKUP_ONLY_ALCOHOL
        }
        if (repo.recipeOnly) {
            return DeliveryStatus.PICKUP_ONLY_RECIPE
        }
        // Fast delivery needs both the caller's express flag and the repo's per-quantity check.
        if (isFastDeliveryEnabled && success) {
            return DeliveryStatus.FAST_DELIVERY
        }
        // Pickup takes precedence over dated delivery when isWithinLastHour holds for the pickup
        // date.
        if (isPickupAvailable && isWithinLastHour(repo.pickupDate)) {
            return DeliveryStatus.PICKUP_HOUR
        }
        if (isPickupAvailable && !isDeliveryDateAvailable) {
            return DeliveryStatus.PICKUP_ONLY
        }
        // Example: an active offer in a delivery region with no alcohol or recipe rules and no
        // pre-order, the delivery feature on, repo fast delivery false, the pickup date at epoch,
        // and a delivery start for which isToday holds. fastDeliveryAvailable is true and the
        // pickup checks fail, so DELIVERY_DAY is returned.
        if (fastDeliveryAvailable && isToday(repo.deliveryInterval.start)) {
            return DeliveryStatus.DELIVERY_DAY
        }
        if (fastDeliveryAvailable && isYesterday(repo.deliveryInterval.start)) {
            return DeliveryStatus.DELIVERY_TOMORROW
        }
        if (fastDeliveryAvailable && !success && isTwoDaysAgo(repo.deliveryInterval.start)) {
            return DeliveryStatus.DELIVERY_AFTER_TOMORROW
        }
        if (fastDeliveryAvailable && !success && isMoreThanThreeDaysAhead(
                repo.deliveryInterval.start
            )
        ) {
            return DeliveryStatus.DELIVERY_ON_DATE
        }
        // Reached when no rule matched. Example: an active offer in a delivery region with no
        // pickup date, the delivery feature and express flag off, and no special rules.
        return DeliveryStatus.OTHER
    }

    /**
     * Builds the full list item for one offer. index and totalOffers are copied through unchanged.
     */
    fun toOfferModel(
        repo: OfferRepo,
        cartItems: List<CartItem>,
        favorites: List<Int>,
        hasAgePermission: Boolean,
        expressDeliveryEnabled: Boolean,
        region: Region?,
        savedAddress: SavedAddress?,
        bonusCoinsSettings: OfferBonusCoinsSettings,
        eanNotifyOfferListInDB: List<String>,
        isNotifyAvailable: Boolean,
        frcSettings: OfferFeatureSettings,
        totalOffers: Int,
        index: Int,
        mode: OfferMode
    ): CatalogOfferItemState {
        // The first cart line with the same id gives the quantity. An offer not in the cart uses
        // 0, which feeds both getStatus and the delivery status.
        val cartItem = cartItems.firstOrNull { it.id == repo.id }
        val quantity = cartItem?.amount ?: 0
        val isFavourite = favorites.contains(repo.id)
        val showLeasing = frcSettings.isInstallmentEnabled() && repo.installment.isOfferInstallmentAvailable
        // Only NOT_AVAILABLE maps to NOT_AVAILABLE. Every other status, PRE_ORDER included,
        // becomes ACTIVE.
        val offerAvailability = if (repo.getStatus(quantity) == OfferStatus.NOT_AVAILABLE)
            OfferAvailability.NOT_AVAILABLE else OfferAvailability.ACTIVE
        // A limit of -1 hides the sale block even when the feature is on.
        val showWow =
            frcSettings.isWowSalesEnabled() && repo.wowSalesInfo.limit != -1
        // The bonus size shows only when the feature is on, the total is positive and
        // isNotifyAvailable is true.
        val showBonusSize =
            frcSettings.isSpasiboBonusEnabled() && repo.totalBonusSpasibo > 0 && isNotifyAvailable
        // The first match wins. A context offer that also has a discount is tagged Context, and a
        // discounted VMT offer is tagged Discount.
        val tag = when {
            repo.isContextOffer -> OfferKind.Context
            repo.gift.isNotBlank() || repo.hasDiscount -> OfferKind.Discount
            repo.isVMT -> OfferKind.Vmt
            else -> OfferKind.Idle
        }
        // A null address counts as no address.
        val hasAddress = savedAddress?.hasAddressAndCoordinates() ?: false
        val deliveryLabel =
            resolveAvailabilityLabel(repo, expressDeliveryEnabled, region, frcSettings, quantity)
        val details = buildDetails(
            hasAddress = hasAddress,
            isNotifyAvailable = isNotifyAvailable,
            showLeasing = showLeasing,
            showWow = showWow,
            repo = repo,
            cartProductQuantity = quantity,
            eanNotifyList = eanNotifyOfferListInDB,
            offerAvailability = offerAvailability,
            settings = frcSettings,
            availabilityLabel = deliveryLabel,
            mode = mode
        )
        val card = buildCard(
            tag = tag,
            repo = repo,
            bonusCoins = bonusCoinsSettings,
            settings = frcSettings,
            showBonuses = showBonusSize,
            isFavorite = isFavourite,
            mode = mode
        )
        val analogue = toAnalogueInfo(repo)
        // The arguments are positional, so their order must match CatalogOfferItemState's
        // constructor.
        return CatalogOfferItemState(
            details,
            card,
            mode,
            analogue,
            hasAgePermission,
            index,
            totalOffers
        )
    }
}
