package app.search.model

/** An offer suggested while the user types a search query (built from SuggestOfferRepo). */
data class SuggestOffer(
    val id: Int,
    val name: String,
    val price: Double,
    val isContext: Boolean,
)
