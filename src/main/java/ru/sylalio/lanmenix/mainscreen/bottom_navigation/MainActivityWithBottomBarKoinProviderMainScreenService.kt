package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenService

import org.koin.core.qualifier.Qualifier

/**
 * Resolves MainScreenService on invoke; qualifier and function may be null and pass through
 * unchanged.
 */
class MainActivityWithBottomBarKoinProviderMainScreenService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(MainScreenService::class, qualifier, function)
}
