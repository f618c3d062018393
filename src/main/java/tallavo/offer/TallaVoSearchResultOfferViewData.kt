/*
 * Display data for one offer; a blank imageUrl makes the item show the placeholder.
 */
package tallavo.offer

data class TallaVoSearchResultOfferViewData(
    val id: Int,
    val imageUrl: String,
    val description: String,
)
