/*
 * Bundles the user, region, favourites and feature settings into one immutable value.
 */
package app.cart8

import app.user.model.User

data class CommonData(
    val currentUser: User = User(),
    val isAuthorizedWithToken: Boolean = false,
    val currentRegion: ComposableType = ComposableType(),
    val favourites: List<CartFavourite> = listOf(),
    val frcSettings: FrcSettings = FrcSettings(),
) {
    /**
     * Derived once at construction and left out of equals.
     */
    val hasFavourites = favourites.isNotEmpty()
}
