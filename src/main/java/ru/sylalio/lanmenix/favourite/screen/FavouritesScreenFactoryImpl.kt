package ru.sylalio.lanmenix.favourite.screen

import favourites.FavouritesScreenFactory
import navigation.compose.Screen

/** The favourites tab's root screen for the main container. */
class FavouritesScreenFactoryImpl : FavouritesScreenFactory {
    override fun create(): Screen = FavouritesScreen()
}
