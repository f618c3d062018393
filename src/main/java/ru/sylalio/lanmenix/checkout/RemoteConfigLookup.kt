/*
 * Resolves RemoteConfig on each invoke through the getKoin extension on ComponentCallbacks, so it
 * can be handed around as a deferred producer.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.config.RemoteConfig

internal class RemoteConfigLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> RemoteConfig {
    /**
     * A null qualifier or null parameters go straight to Koin's get.
     */
    override fun invoke(): RemoteConfig =
        callbacks.getKoin().get(RemoteConfig::class, qualifier, parameters)
}
