package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import services.MainScreenRouter

/**
 * Resolves MainScreenRouter on invoke; qualifier and function may be null and pass through
 * unchanged.
 */
class MainActivityWithBottomBarKoinProviderMainScreenRouter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(MainScreenRouter::class, qualifier, function)
}
