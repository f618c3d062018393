/*
 * Picks a single delivery status for an offer from the region's pickup and delivery features, the
 * offer's dates and flags, the cart quantity and two switches. The when block works as a priority
 * list in which the first matching branch wins. An inactive offer or a missing region ends as
 * NOT_AVAILABLE before anything else. Date-based statuses are reached only after the pre-order,
 * recipe, region, alcohol, fast-delivery and pickup cases have all failed to match.
 */
package app.offer.mapper

import app.cart.delivery.DeliveryStatus
import app.region.Region
import app.obmedor.isMoreThanThreeDaysAhead
import app.obmedor.isNotEpochDate
import app.obmedor.isToday
import app.obmedor.isTwoDaysAgo
import app.obmedor.isWithinLastHour
import app.obmedor.isYesterday
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus

object OfferStatusMapper {
    fun resolveStatus(
        offer: OfferRepo,
        region: Region?,
        isFastDeliveryEnabled: Boolean,
        cartItemQuantity: Int,
        isDeliveryDateEnabled: Boolean,
        isErDeliveryEnabled: Boolean
    ): DeliveryStatus {
        val isPickupAllowed = region?.features?.isPickup == true
        val isDeliverAllowed = region?.features?.isDelivery == true
        // A null region counts as inactive, so every offer maps to NOT_AVAILABLE until a region is
        // known.
        val activeOffer = offer.active && region != null
        val isPreOrder = offer.getStatus(cartItemQuantity) == OfferStatus.PRE_ORDER
        val isSelfPickupEnabled =
            offer.pickupDate.isNotEpochDate() && isPickupAllowed
        // Regular delivery needs three things: a start date that is not the epoch value, a region
        // allowing delivery, and an offer that is not recipe-only.
        val isDeliveryEnabled =
            offer.deliveryInterval.start.isNotEpochDate() &&
                isDeliverAllowed &&
                !offer.recipeOnly
        val isFastDeliveryAvailable =
            offer.isFastDeliveryAvailable(cartItemQuantity)
        // Date labels are suppressed whenever fast delivery is available for this quantity, even
        // when isFastDeliveryEnabled is off and FAST_DELIVERY is not returned. Such offers fall
        // through to the pickup statuses or to OTHER.
        val isDeliveryDateAvailable =
            isDeliveryDateEnabled &&
                isDeliveryEnabled &&
                !isFastDeliveryAvailable
        val deliveryStart = offer.deliveryInterval.start

        return when {
            !activeOffer -> DeliveryStatus.NOT_AVAILABLE
            isErDeliveryEnabled &&
                offer.isRecipeDeliveryAllowed ->
                DeliveryStatus.DELIVERY_ER

            isPreOrder -> DeliveryStatus.PRE_ORDER
            offer.isPku -> DeliveryStatus.RECIPE_ONLY
            !isDeliverAllowed -> DeliveryStatus.PICKUP_ONLY_REGION
            offer.hasAlcohol &&
                isDeliverAllowed ->
                DeliveryStatus.PICKUP_ONLY_ALCOHOL

            offer.recipeOnly -> DeliveryStatus.PICKUP_ONLY_RECIPE
            isFastDeliveryEnabled &&
                isFastDeliveryAvailable -> DeliveryStatus.FAST_DELIVERY

            isSelfPickupEnabled &&
                offer.pickupDate.isWithinLastHour() -> DeliveryStatus.PICKUP_HOUR

            isSelfPickupEnabled && !isDeliveryEnabled -> DeliveryStatus.PICKUP_ONLY
            // The date branches map the delivery start as follows: isToday gives DELIVERY_DAY,
            // isYesterday gives DELIVERY_TOMORROW, isTwoDaysAgo gives DELIVERY_AFTER_TOMORROW, and
            // isMoreThanThreeDaysAhead gives DELIVERY_ON_DATE. A start date matching none of these
            // falls to OTHER.
            isDeliveryDateAvailable &&
                deliveryStart.isToday() -> DeliveryStatus.DELIVERY_DAY

            isDeliveryDateAvailable &&
                deliveryStart.isYesterday() -> DeliveryStatus.DELIVERY_TOMORROW

            isDeliveryDateAvailable &&
                !isFastDeliveryAvailable &&
                deliveryStart.isTwoDaysAgo() -> DeliveryStatus.DELIVERY_AFTER_TOMORROW

            isDeliveryDateAvailable &&
                !isFastDeliveryAvailable &&
                deliveryStart.isMoreThanThreeDaysAhead() -> DeliveryStatus.DELIVERY_ON_DATE

            else -> DeliveryStatus.OTHER
        }
    }
}
