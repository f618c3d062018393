package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import rl.a_2

import data.CartRepo

/**
 * Resolves CartRepo on invoke, passing the optional qualifier and parameter function through
 * unchanged.
 */
class MainActivityWithBottomBarKoinProviderCartRepo(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(CartRepo::class, qualifier, function)
}
