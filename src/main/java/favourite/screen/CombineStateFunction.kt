/*
 * Packs the given refreshing state, list state and flags into a single FavouriteScreenState, with
 * no checks or branching.
 */
package favourite.screen

import app.favourites.FavouriteListState
import app.favourites.FavouriteScreenState
import app.favourites.RefreshingState

class CombineStateFunction {

    suspend fun runFor(
        isRefreshing: Boolean,
        refreshingState: RefreshingState,
        listState: FavouriteListState,
        isUserLoggedIn: Boolean
    ): FavouriteScreenState {
        // The isRefreshing argument is passed through unchanged as the screen state's isLoading.
        return FavouriteScreenState(
            listState = listState,
            refreshingState = refreshingState,
            isLoading = isRefreshing,
            isLoadingMore = isUserLoggedIn
        )
    }

}
