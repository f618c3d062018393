package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import rl.a_2

import data.CommonRepository

/**
 * Resolves CommonRepository on invoke, forwarding the nullable qualifier and parameter function
 * unchanged.
 */
class MainActivityWithBottomBarKoinProviderCommonRepository(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(CommonRepository::class, qualifier, function)
}
