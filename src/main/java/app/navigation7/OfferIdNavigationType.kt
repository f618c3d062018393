package app.navigation7

/**
 * Navigation type that opens an offer by its id
 * @param offerId offer id
 * @param isOpenFromSearch offer is opened from search
 * @param isOpenFromPersonal offer is opened from personal offers
 * @param isAnalogueOffer offer is opened as an analogue
 * @param renrinoBottomSheetReplaceId id of the offer replaced from the renrino bottom sheet
 * @param renrinoBottomSheetReplaceIsActive whether replacing from the renrino bottom sheet is active
 */
class OfferIdNavigationType(
    val offerId: Int,
    private val isOpenFromSearch: Boolean = false,
    private val isOpenFromPersonal: Boolean = false,
    private val isAnalogueOffer: Boolean = false,
    val renrinoBottomSheetReplaceId: Int = 0,
    private val renrinoBottomSheetReplaceIsActive: Boolean = false
) : NavigationType() {

    /**
     * Value equality over every constructor field, private flags included: two instances for the
     * same offerId but opened from search versus personal offers are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferIdNavigationType) return false

        if (offerId != other.offerId) return false
        if (isOpenFromSearch != other.isOpenFromSearch) return false
        if (isOpenFromPersonal != other.isOpenFromPersonal) return false
        if (isAnalogueOffer != other.isAnalogueOffer) return false
        if (renrinoBottomSheetReplaceId != other.renrinoBottomSheetReplaceId) return false
        if (renrinoBottomSheetReplaceIsActive != other.renrinoBottomSheetReplaceIsActive) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier hash over the same six fields that equals compares, keeping equal
        // instances hash-equal; any new field must be added to both.
        var result = offerId.hashCode()
        result = 31 * result + isOpenFromSearch.hashCode()
        result = 31 * result + isOpenFromPersonal.hashCode()
        result = 31 * result + isAnalogueOffer.hashCode()
        result = 31 * result + renrinoBottomSheetReplaceId.hashCode()
        result = 31 * result + renrinoBottomSheetReplaceIsActive.hashCode()
        return result
    }

    /**
     * Prints the offer id as "id=" rather than "offerId=".
     */
    override fun toString(): String {
        return "OfferIdNavigationType(id=$offerId, isOpenFromSearch=$isOpenFromSearch, isOpenFromPersonal=$isOpenFromPersonal, isAnalogueOffer=$isAnalogueOffer, renrinoBottomSheetReplaceId=$renrinoBottomSheetReplaceId, renrinoBottomSheetReplaceIsActive=$renrinoBottomSheetReplaceIsActive)"
    }
}
