package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import data.ApiClient

/**
 * Resolves ApiClient on invoke, forwarding the optional qualifier and parameter function
 * unchanged.
 */
class MainActivityWithBottomBarKoinProviderApiClient(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(ApiClient::class, qualifier, function)
}
