package ru.sylalio.lanmenix.offer

import navigation.compose.Screen
import product.ProductScreenFactory
import productroute.ProductDestination

/** The product card for the main container's product links: the offer by id, or by its ean when the id is 0. */
class OfferScreenFactory : ProductScreenFactory {
    override fun create(destination: ProductDestination): Screen = when (destination) {
        is ProductDestination.ById -> OfferScreen(destination.productId, destination.ean, destination.source)
    }
}
