/*
 * Resolves an ApiClient from the Koin instance reached through the wrapped ComponentCallbacks,
 * forwarding the optional qualifier and parameter definition, and returns it typed as Any.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import data.ApiClient
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class MainActivityWithBottomBarKoinProviderApiClient(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<Any> {
    /**
     * The lookup repeats on every invoke, so Koin must already be started before the first call.
     */
    override fun invoke(): Any =
        callbacks.getKoin().get(ApiClient::class, qualifier, function)
}
