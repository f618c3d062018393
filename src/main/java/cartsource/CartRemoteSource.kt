package cartsource

import navigation.compose.Screen

/** Builds the cart tab's screens (cart.screens.CartScreenFactory picks the cart by remote flag). */
interface CartRemoteSource {
    fun createCart(): Screen

    fun createInstallmentInfo(): Screen
}
