package app.navigation7

/**
 * Screen descriptor for offers given by an id string, plus a flag that defaults to false for the
 * discounts-and-promocodes entry. Equality and hashing use both fields.
 */
class OffersIdsType(
    val ids: String,
    val isFromDiscountsAndPromocodes: Boolean = false
) : ScreenType() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OffersIdsType) return false

        if (ids != other.ids) return false
        if (isFromDiscountsAndPromocodes != other.isFromDiscountsAndPromocodes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ids.hashCode()
        // Booleans hash as 1231 for true and 1237 for false, so the flag always changes the result
        // for the same ids.
        result = 31 * result + isFromDiscountsAndPromocodes.hashCode()
        return result
    }

    override fun toString(): String {
        return "OffersIdsType(ids=$ids, isFromDiscountsAndPromocodes=$isFromDiscountsAndPromocodes)"
    }
}
