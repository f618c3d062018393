package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenNavigator

import org.koin.core.qualifier.Qualifier

/**
 * Resolves MainScreenNavigator on invoke; qualifier and function may be null and are forwarded as
 * given.
 */
class MainActivityWithBottomBarKoinProviderMainScreenNavigator(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(MainScreenNavigator::class, qualifier, function)
}
