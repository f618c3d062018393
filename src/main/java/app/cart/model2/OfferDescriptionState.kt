/*
 * Describes the text and purchase part of an offer card: name, prices, cart and stock amounts,
 * notification and availability flags, promo stock counts, delivery status and date, rating and
 * display toggles. It derives line totals for the current and the old price from cartAmount.
 * Equality, hashing and toString are written by hand over all twenty-three properties, and prices
 * are compared through compareTo so that equals stays consistent with the Double hash.
 */
package app.cart.model2

import app.cart.delivery.DeliveryStatus
import java.util.Date

/**
 * isAbTestBaseline and cartInfo have defaults (true and a new CartInfo()) but come before required
 * parameters, so a caller that omits them must pass the later parameters by name.
 */
public class OfferDescriptionState(
    public val mode: OfferMode,
    public val fastDeliveryAddressAvailable: Boolean,
    public val isInstallmentVisible: Boolean,
    public val isWowSalesContainerVisible: Boolean,
    public val name: String,
    public val minBuyAmount: Int,
    public val availableCount: Int,
    public val cartAmount: Int,
    public val price: Double,
    public val oldPrice: Double,
    public val isNeedToNotify: Boolean,
    public val status: OfferAvailability,
    public val wowStock: Int,
    public val wowLimit: Int,
    public val productDeliveryStatus: DeliveryStatus,
    public val deliveryDate: Date,
    public val isAbTestBaseline: Boolean = true,
    public val cartInfo: CartInfo = CartInfo(),
    public val rating: Int,
    public val reviewCount: Int,
    public val isActive: Boolean,
    public val isRx: Boolean,
    public val isShortShelfLifeVisible: Boolean,
) {

    /**
     * Multiplies the Int cartAmount by oldPrice with no rounding. For example, 3 items at 120.5
     * give 361.5, and a cartAmount of 0 gives 0.0.
     */
    public fun getOldTotalPrice(): Double {
        return cartAmount * oldPrice
    }

    /**
     * Same calculation with the current price: for example, 2 items at 99.5 give 199.0.
     */
    public fun getTotalPrice(): Double {
        return cartAmount * price
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferDescriptionState) return false
        if (mode != other.mode) return false
        if (fastDeliveryAddressAvailable != other.fastDeliveryAddressAvailable) return false
        if (isInstallmentVisible != other.isInstallmentVisible) return false
        if (isWowSalesContainerVisible != other.isWowSalesContainerVisible) return false
        if (name != other.name) return false
        if (minBuyAmount != other.minBuyAmount) return false
        if (availableCount != other.availableCount) return false
        if (cartAmount != other.cartAmount) return false
        // compareTo is used rather than ==. Double == treats NaN as unequal to itself and 0.0 as
        // equal to -0.0, while compareTo and Double.hashCode treat NaN as equal to NaN and 0.0 as
        // different from -0.0, so this keeps equals and hashCode in agreement.
        if (price.compareTo(other.price) != 0) return false
        if (oldPrice.compareTo(other.oldPrice) != 0) return false
        if (isNeedToNotify != other.isNeedToNotify) return false
        if (status != other.status) return false
        if (wowStock != other.wowStock) return false
        if (wowLimit != other.wowLimit) return false
        if (productDeliveryStatus != other.productDeliveryStatus) return false
        // Date equality compares millisecond timestamps, so the same day at different times makes
        // the states unequal.
        if (deliveryDate != other.deliveryDate) return false
        if (isAbTestBaseline != other.isAbTestBaseline) return false
        if (cartInfo != other.cartInfo) return false
        if (rating != other.rating) return false
        if (reviewCount != other.reviewCount) return false
        if (isActive != other.isActive) return false
        if (isRx != other.isRx) return false
        if (isShortShelfLifeVisible != other.isShortShelfLifeVisible) return false
        return true
    }

    override fun toString(): String {
        return "OfferDescriptionState(mode=$mode, fastDeliveryAddressAvailable=$fastDeliveryAddressAvailable, isInstallmentVisible=$isInstallmentVisible, isWowSalesContainerVisible=$isWowSalesContainerVisible, name=$name, minBuyAmount=$minBuyAmount, availableCount=$availableCount, cartAmount=$cartAmount, price=$price, oldPrice=$oldPrice, isNeedToNotify=$isNeedToNotify, status=$status, wowStock=$wowStock, wowLimit=$wowLimit, productDeliveryStatus=$productDeliveryStatus, deliveryDate=$deliveryDate, isAbTestBaseline=$isAbTestBaseline, cartInfo=$cartInfo, rating=$rating, reviewCount=$reviewCount, isActive=$isActive, isRx=$isRx, isShortShelfLifeVisible=$isShortShelfLifeVisible)"
    }

    /**
     * Combines the same twenty-three properties in the same order as equals, multiplying by 31 at
     * each step. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result: Int = mode.hashCode()
        result = 31 * result + fastDeliveryAddressAvailable.hashCode()
        result = 31 * result + isInstallmentVisible.hashCode()
        result = 31 * result + isWowSalesContainerVisible.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + minBuyAmount.hashCode()
        result = 31 * result + availableCount.hashCode()
        result = 31 * result + cartAmount.hashCode()
        // Double hashCode is derived from the value's bits, which matches the compareTo check in
        // equals.
        result = 31 * result + price.hashCode()
        result = 31 * result + oldPrice.hashCode()
        result = 31 * result + isNeedToNotify.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + wowStock.hashCode()
        result = 31 * result + wowLimit.hashCode()
        result = 31 * result + productDeliveryStatus.hashCode()
        result = 31 * result + deliveryDate.hashCode()
        result = 31 * result + isAbTestBaseline.hashCode()
        result = 31 * result + cartInfo.hashCode()
        result = 31 * result + rating.hashCode()
        result = 31 * result + reviewCount.hashCode()
        result = 31 * result + isActive.hashCode()
        result = 31 * result + isRx.hashCode()
        result = 31 * result + isShortShelfLifeVisible.hashCode()
        return result
    }
}
