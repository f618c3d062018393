package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenController

import rl.a_2

/**
 * Resolves MainScreenController on invoke; the lookup runs only when invoke is called.
 */
class MainActivityWithBottomBarKoinProviderMainScreenController(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(MainScreenController::class, qualifier, function)
}
