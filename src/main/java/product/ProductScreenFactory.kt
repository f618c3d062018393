package product

import navigation.compose.Screen
import productroute.ProductDestination

/** Builds a product card screen. */
interface ProductScreenFactory {
    fun create(destination: ProductDestination): Screen
}
