/*
 * Holds the full state of one catalog offer card. It groups the description, image and analogs
 * sub-states with the adult flag, the item's zero-based position and the list count. Equality,
 * hashing and toString are written by hand over all seven properties, so two states match only
 * when every sub-state and both list numbers match.
 */
package app.cart.model2

public class CatalogOfferItemState(
    public val offerDescriptionState: OfferDescriptionState,
    public val offerImageState: OfferImageState,
    public val mode: OfferMode,
    public val analogsState: AnalogsState,
    public val isUserAdult: Boolean,
    public val position: Int,
    public val count: Int,
) {

    /**
     * position and count are part of equality, so the same offer moved to another row, or shown in
     * a list of a different length, compares unequal.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogOfferItemState) return false
        if (offerDescriptionState != other.offerDescriptionState) return false
        if (offerImageState != other.offerImageState) return false
        if (mode != other.mode) return false
        if (analogsState != other.analogsState) return false
        if (isUserAdult != other.isUserAdult) return false
        if (position != other.position) return false
        if (count != other.count) return false
        return true
    }

    override fun toString(): String {
        return "CatalogOfferItemState(offerDescriptionState=$offerDescriptionState, offerImageState=$offerImageState, mode=$mode, analogsState=$analogsState, isUserAdult=$isUserAdult, position=$position, count=$count)"
    }

    /**
     * Combines the same seven fields in the same order as equals, multiplying by 31 at each step.
     * Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result: Int = offerDescriptionState.hashCode()
        result = 31 * result + offerImageState.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + analogsState.hashCode()
        result = 31 * result + isUserAdult.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + count.hashCode()
        return result
    }
}
