package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenDelegate

import org.koin.core.qualifier.Qualifier

/**
 * Resolves MainScreenDelegate on invoke; qualifier and function may be null and are forwarded
 * unchanged.
 */
class MainActivityWithBottomBarKoinProviderMainScreenDelegate(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(MainScreenDelegate::class, qualifier, function)
}
