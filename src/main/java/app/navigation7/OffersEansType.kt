/*
 * Screen descriptor for offers given by an EAN string, with an optional recommendation slot and a
 * flag for the discounts-and-promocodes entry. Equality, hashing and text form are written by hand
 * over all three fields.
 */
package app.navigation7

import app.recommendation2.RecommendationSlot

class OffersEansType(
    val eans: String,
    val recommendationNeonEventName: RecommendationSlot? = null,
    val isFromDiscountsAndPromocodes: Boolean
) : ScreenType() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OffersEansType) return false

        if (eans != other.eans) return false
        if (recommendationNeonEventName !== other.recommendationNeonEventName) return false
        if (isFromDiscountsAndPromocodes != other.isFromDiscountsAndPromocodes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eans.hashCode()
        // A null slot adds 0. For eans "1", no slot and false, the result is (49·31 + 0)·31 + 1237
        // = 48326.
        result = 31 * result + (recommendationNeonEventName?.hashCode() ?: 0)
        result = 31 * result + isFromDiscountsAndPromocodes.hashCode()
        return result
    }

    override fun toString(): String {
        return "OffersEansType(eans=$eans, recommendationNeonEventName=$recommendationNeonEventName, isFromDiscountsAndPromocodes=$isFromDiscountsAndPromocodes)"
    }
}
