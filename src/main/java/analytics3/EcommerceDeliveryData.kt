/*
 * Carries delivery details for analytics events and gives them value semantics: equals, hashCode
 * and toString all cover the same four constructor fields, as a data class would.
 */
package analytics3

/**
 * Класс данных для данных логистики в событиях аналитики
 * */
class EcommerceDeliveryData(
    val deliveryTime: String,
    val isFastestInterval: Boolean,
    val intervalPrice: String,
    val dayPasses: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EcommerceDeliveryData) return false

        if (deliveryTime != other.deliveryTime) return false
        if (isFastestInterval != other.isFastestInterval) return false
        if (intervalPrice != other.intervalPrice) return false
        if (dayPasses != other.dayPasses) return false

        return true
    }

    /**
     * Folds the fields in declaration order with the multiplier 31, so instances that are equal
     * under equals get equal hashes, as hash-based collections require.
     */
    override fun hashCode(): Int {
        var result = deliveryTime.hashCode()
        result = 31 * result + isFastestInterval.hashCode()
        result = 31 * result + intervalPrice.hashCode()
        result = 31 * result + dayPasses.hashCode()
        return result
    }

    override fun toString(): String {
        return "EcommerceDeliveryData(deliveryTime=$deliveryTime, isFastestInterval=$isFastestInterval, intervalPrice=$intervalPrice, dayPasses=$dayPasses)"
    }

}
