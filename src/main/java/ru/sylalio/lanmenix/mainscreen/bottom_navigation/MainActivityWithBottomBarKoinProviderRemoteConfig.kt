/*
 * Resolves RemoteConfig from Koin through the wrapped ComponentCallbacks on each invoke, with the
 * optional qualifier and a parameter producer held as a plain Function0.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import app.config.RemoteConfig

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainActivityWithBottomBarKoinProviderRemoteConfig(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<*>?,
) : Function0<Any> {
    /**
     * The cast checks only that the producer is a Function0, and a null producer stays null.
     */
    override fun invoke(): Any =
        callbacks.getKoin().get(RemoteConfig::class, qualifier, function as ParametersDefinition?)
}
