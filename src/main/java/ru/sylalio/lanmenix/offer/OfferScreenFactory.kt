package ru.sylalio.lanmenix.offer

import navigation.compose.Screen
import product.ProductScreenFactory
import productroute.ProductDestination

/**
 * The product card for the main container's deep links. The card (OfferScreen, OfferScreen.2.kt)
 * is not in the build yet, so opening one fails with that message.
 */
class OfferScreenFactory : ProductScreenFactory {
    override fun create(destination: ProductDestination): Screen =
        TODO("The product card (OfferScreen) is not in the build: $destination")
}
