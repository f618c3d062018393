package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import rl.a_2

import cart.CartCoordinator

/**
 * Resolves CartCoordinator on invoke, passing the nullable qualifier and parameter function
 * straight through.
 */
class MainActivityWithBottomBarKoinProviderCartCoordinator(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(CartCoordinator::class, qualifier, function)
}
