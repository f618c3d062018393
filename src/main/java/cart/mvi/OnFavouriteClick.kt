package cart.mvi

/**
 * Toggles favourite state for the offer; name accompanies the id.
 */
data class OnFavouriteClick(

    // offer id
    val offerId: String,

    // product name
    val name: String,

    // state
    val isFavourite: Boolean

) : CartEvent
