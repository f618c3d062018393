/*
 * Gets a FeatureManager from Koin through the getKoin extension on the wrapped ComponentCallbacks,
 * passing along the optional qualifier and parameter definition.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import features.FeatureManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class MainActivityWithBottomBarKoinProviderFeatureManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<Any> {
    /**
     * This is repeated on every call, and the result is handed back typed as Any.
     */
    override fun invoke(): Any =
        callbacks.getKoin().get(FeatureManager::class, qualifier, function)
}
