package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import cart.CartCoordinator

/**
 * Resolves CartCoordinator on invoke, passing the nullable qualifier and parameter function
 * straight through.
 */
class MainActivityWithBottomBarKoinProviderCartCoordinator(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(CartCoordinator::class, qualifier, function)
}
