package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenController

import org.koin.core.qualifier.Qualifier

/**
 * Resolves MainScreenController on invoke; the lookup runs only when invoke is called.
 */
class MainActivityWithBottomBarKoinProviderMainScreenController(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(MainScreenController::class, qualifier, function)
}
