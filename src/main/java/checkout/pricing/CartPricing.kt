/*
 * Turns a pickup point, its pickup info and the cart into the state a screen shows.
 * createCheckoutState always builds a main-info summary through buildCartSummary. When ordering is
 * possible, it also splits the cart into available and unavailable items, totals them through
 * buildDeliveryTotals, and adds the one-hour label, unavailability reason and delivery date.
 * Otherwise it returns the map-only state. buildPickupSummary reports partial availability
 * straight from a split.
 */
package checkout.pricing

import android.graphics.Color
import pickupstatus.Availability
import app.cart.model.CartItem
import app.config.FeatureFlagChecker
import app.config.RemoteConfigKey
import pickupstatus.PickupPointMainInfo
import pickupstatus.PickupPointState
import app.obmedor.DateUtils2
import cartsplit.split
import ru.sylalio.lanmenix.core.data.model.pickup.PickupInfo
import delivery.model.PickupPoint
import java.time.LocalDateTime
import java.util.Locale
import pickupstatus.TakeAwayText
import pickupstatus.UnavailableReason

object CartPricing {

    fun PickupPoint.createCheckoutState(
        isOrderAvailable: Boolean,
        info: PickupInfo?,
        distance: Double?,
        cartItems: List<CartItem>
    ): PickupPointState {
        // Define cart total
        val availableIds = info?.available?.map { it.offerId }.orEmpty()
        // Keeps items whose id matches an offerId in info; a null info matches nothing, so total
        // is 0, which then turns off online payment for orders.
        val availableItems = cartItems.filter { it.id in availableIds }
        val total = availableItems.sumOf { it.totalPrice }

        // Build PickupPointMainInfo
        val mapPointMainInfo = buildCartSummary(
            pointData = this,
            distance = distance,
            isOrderAvailable = isOrderAvailable,
            totalPrice = total
        )

        val cartPricingState = if (isOrderAvailable) {
            // Split items
            val itemsPair = cartItems.let { items ->
                info?.let { items.split(it) }
            }

            // Build totals
            val total = itemsPair?.buildDeliveryTotals(info?.isInOneHour ?: false)

            val deliveryTimeModel = info.resolveAvailability()
            val comments = info.resolveCommentState()
            // Null when info is null or has no usable pickup date.
            val deliveryDate = info?.estimateDeliveryDate(shelfLife)

            PickupPointState.PickupPointForCart(
                isWideAvailable = info?.isUnavailablePharm == false,
                offersByType = total,
                pickupPointMainInfo = mapPointMainInfo,
                unavailableReason = comments,
                showOneHourLabelOnCart = deliveryTimeModel,
                deliveryDate = deliveryDate
            )
        } else {
            PickupPointState.PickupPointForMap(mapPointMainInfo)
        }

        return cartPricingState
    }

    fun buildPickupSummary(pickupInfo: PickupInfo, cartItems: List<CartItem>): Availability.PartiallyAvailable {
        val (availableItems, unavailableItems) = cartItems.split(pickupInfo)
        // Counts item amounts, not prices: available amounts 2 and 1 with unavailable 3 give total
        // 6, hasTotalAvailableOffers 3 and isAvailableAllItems false.
        val total = availableItems.sumOf { it.amount } + unavailableItems.sumOf { it.amount }
        return Availability.PartiallyAvailable(
            isAvailableAllItems = unavailableItems.sumOf { it.amount } == 0,
            totalOffers = total,
            hasTotalAvailableOffers = availableItems.sumOf { it.amount }
        )
    }

    // --- Private Helpers ---

    private fun buildCartSummary(
        pointData: PickupPoint,
        distance: Double?,
        isOrderAvailable: Boolean,
        totalPrice: Double
    ): PickupPointMainInfo {
        // The remote flag is read on every call.
        val isSberBonusesEnabled = FeatureFlagChecker.isEnabled(RemoteConfigKey.RC_SBER_BONUSES_ENABLED)

        // Online payment only counts for orders when something in the cart is available here
        val isOnlineAvailable = if (isOrderAvailable) {
            // For an order, a cart with nothing available here (total 0) disables online payment
            // even if the point supports it.
            totalPrice > 0 && pointData.isOnlinePaymentAvailable
        } else {
            pointData.isOnlinePaymentAvailable
        }

        // With a metro name the result is "metro, address" and the address is left untrimmed;
        // otherwise the address is trimmed.
        val addrTemp = if (!pointData.metro?.name.isNullOrBlank()) {
            "${pointData.metro?.name}, ${pointData.address}"
        } else {
            pointData.address.trim()
        }

        return PickupPointMainInfo(
            name = pointData.name.trim(),
            distance = distance?.let { "${"%.1f".format(Locale.getDefault(), it)} км" }.orEmpty(),
            address = addrTemp,
            metroColor = pointData.metro?.color?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) },
            timeSchedule = pointData.timeSchedule.replace("<br>", "").trim(),
            isOnlineAvailable = isOnlineAvailable,
            isSberBonusesAvailable = isOnlineAvailable && isSberBonusesEnabled,
            counterparty = pointData.counterparty,
        )
    }

    /**
     * Null when info or its isInOneHour is null; true gives Allowed, false gives Until with the
     * client pickup date.
     */
    private fun PickupInfo?.resolveAvailability(): TakeAwayText? {
        this ?: return null
        val isPickupInOneHour = this.isInOneHour ?: return null
        return if (isPickupInOneHour)
            TakeAwayText.Allowed
        else
            TakeAwayText.Until(clientPickupDate = this.clientPickupDate)
    }

    /**
     * Null dates and DateUtils2.maxDateTime both yield null; otherwise adds shelfLife days.
     */
    private fun PickupInfo.estimateDeliveryDate(shelfLife: Long): LocalDateTime? = clientPickupDate
        ?.takeIf { it != DateUtils2.maxDateTime }
        ?.plusDays(shelfLife)

    /**
     * Available 4 and unavailable 0 give Available(4, true, flag); available 1 and unavailable 2
     * give PartiallyAvailable with total 3 and 1 available; no amounts at all give Empty.
     */
    private fun Pair<List<CartItem>, List<CartItem>>.buildDeliveryTotals(isPickupInOneHour: Boolean): Availability {
        val (availableItems, unavailableItems) = this
        val total = availableItems.sumOf { it.amount } + unavailableItems.sumOf { it.amount }
        return when {
            total == 0 -> Availability.Empty()
            total == availableItems.sumOf { it.amount } -> Availability
                .Available(total, true, isPickupInOneHour)

            else -> Availability.PartiallyAvailable(
                isAvailableAllItems = false,
                totalOffers = total,
                hasTotalAvailableOffers = availableItems.sumOf { it.amount }
            )
        }
    }

    private fun PickupInfo?.resolveCommentState(): UnavailableReason? {
        // No reason when info exists and the pharmacy is available. A null info or an unavailable
        // pharmacy gives Text for a non-blank reason, else None.
        if (this != null && !this.isUnavailablePharm) return null

        return this?.unavailableReason?.takeIf { it.isNotBlank() }?.let {
            UnavailableReason.Text(it)
        } ?: UnavailableReason.None
    }
}
