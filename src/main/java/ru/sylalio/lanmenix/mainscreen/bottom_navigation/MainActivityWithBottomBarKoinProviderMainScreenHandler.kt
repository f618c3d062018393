package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenHandler

import org.koin.core.qualifier.Qualifier

/**
 * Resolves MainScreenHandler on invoke, forwarding the nullable qualifier and parameter function
 * as given.
 */
class MainActivityWithBottomBarKoinProviderMainScreenHandler(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(MainScreenHandler::class, qualifier, function)
}
