/*
 * Two refresh flags, enabled and in progress, both false by default.
 */
package app.favourites

data class RefreshingState(
    val enabled: Boolean = false,
    val isRefreshing: Boolean = false
)
