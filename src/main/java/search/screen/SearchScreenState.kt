/*
 * Holds the search screen's list state, query text and loading flag, starting empty and idle.
 */
package search.screen

data class SearchScreenState(
    val listState: ListState = ListState.ShowNothing,
    val searchQuery: String = "",
    val isLoading: Boolean = false
) {

    /**
     * The printed name is ScreenState, not the class name.
     */
    override fun toString(): String {
        return "ScreenState(" +
                "listState=$listState" +
                ", searchQuery=$searchQuery" +
                ", isLoading=$isLoading" +
                ")"
    }
}
