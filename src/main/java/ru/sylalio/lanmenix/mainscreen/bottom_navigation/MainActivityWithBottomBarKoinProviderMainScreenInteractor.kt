package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenInteractor

import org.koin.core.qualifier.Qualifier

/**
 * Resolves MainScreenInteractor on invoke; the lookup happens on each call to invoke, not at
 * construction.
 */
class MainActivityWithBottomBarKoinProviderMainScreenInteractor(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(MainScreenInteractor::class, qualifier, function)
}
