/*
 * Resolves a WebLauncher from the Koin scope of the given component whenever invoked, passing the
 * optional qualifier and parameter factory through.
 */
package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import navigation.WebLauncher
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class WebLauncherProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> WebLauncher {
    /**
     * The scope and instance are fetched on each call, so building the provider does not touch
     * Koin.
     */
    override fun invoke(): WebLauncher =
        callbacks.getKoinScope().get(
            clazz = WebLauncher::class,
            qualifier = qualifier,
            parameters = parameters,
        )
}
