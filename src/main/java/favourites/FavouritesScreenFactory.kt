package favourites

import navigation.compose.Screen

/** Builds the favourites tab's root screen. */
interface FavouritesScreenFactory {
    fun create(): Screen
}
