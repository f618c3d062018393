package app.search.model

/** The suggestions for a typed query (built from SuggestOffersRepo): offers, suggest strings, categories. */
data class SuggestOffers(
    val data: List<SuggestOffer> = emptyList(),
    val suggests: List<String> = emptyList(),
    val categories: List<SuggestCategory> = emptyList(),
)
