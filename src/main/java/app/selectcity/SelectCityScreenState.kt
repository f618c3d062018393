package app.selectcity

/**
 * Starts in Loading, with an empty query and calls to the operator off until a later state enables
 * them.
 */
data class SelectCityScreenState(
    val listState: ListState = ListState.Loading,
    val searchQuery: String = "",
    val isCallToOperatorAvailable: Boolean = false,
) {
    override fun toString(): String =
        "SelectCityScreenState(listState=$listState, searchQuery=$searchQuery, isCallToOperatorAvailable=$isCallToOperatorAvailable)"
}
