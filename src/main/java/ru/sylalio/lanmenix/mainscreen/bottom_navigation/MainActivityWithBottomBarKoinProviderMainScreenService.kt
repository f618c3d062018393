package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenService

import rl.a_2

/**
 * Resolves MainScreenService on invoke; qualifier and function may be null and pass through
 * unchanged.
 */
class MainActivityWithBottomBarKoinProviderMainScreenService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(MainScreenService::class, qualifier, function)
}
