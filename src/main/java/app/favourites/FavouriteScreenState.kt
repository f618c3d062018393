/*
 * Whole screen state. Its defaults give an idle list with no refresh and no loading.
 */
package app.favourites

data class FavouriteScreenState(
    val listState: FavouriteListState = FavouriteListState.Idle,
    val refreshingState: RefreshingState = RefreshingState(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
)
