/*
 * Resolves AppSettings from the Koin container reached through the given ComponentCallbacks on
 * every invoke, so it works as a deferred producer.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks

import app.settings.AppSettings

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class AppSettingsLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AppSettings {
    /**
     * Each call asks Koin again, so repeated calls follow AppSettings' Koin definition.
     */
    override fun invoke(): AppSettings =
        callbacks.getKoin().get(AppSettings::class, qualifier, parameters)
}
