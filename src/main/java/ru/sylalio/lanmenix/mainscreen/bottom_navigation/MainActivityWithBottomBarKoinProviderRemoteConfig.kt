package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import config.RemoteConfig

import rl.a_2

/**
 * Lazily resolves RemoteConfig from the container reached through callbacks, so nothing is looked
 * up until first invoke.
 */
class MainActivityWithBottomBarKoinProviderRemoteConfig(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function: Function0<*>?,
) : Function0<Any> {
    override fun invoke(): Any =
        bl.a_2.a(callbacks).g(RemoteConfig::class, qualifier, function)
}
