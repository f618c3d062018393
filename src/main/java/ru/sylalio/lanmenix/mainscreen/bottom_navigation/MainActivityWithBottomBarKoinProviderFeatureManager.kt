package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import features.FeatureManager

/**
 * Resolves FeatureManager on invoke, forwarding the nullable qualifier and parameter function as
 * given.
 */
class MainActivityWithBottomBarKoinProviderFeatureManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(FeatureManager::class, qualifier, function)
}
