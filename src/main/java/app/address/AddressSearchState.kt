/*
 * Holds address suggestions, an optional error status and the query.
 */
package app.address

data class AddressSearchState(
    val suggests: List<SearchSuggest> = listOf(),
    val error: SearchStatus? = null,
    val query: String = "",
)
