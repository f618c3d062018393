package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import data.CartRepo

/**
 * Resolves CartRepo on invoke, passing the optional qualifier and parameter function through
 * unchanged.
 */
class MainActivityWithBottomBarKoinProviderCartRepo(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(CartRepo::class, qualifier, function)
}
