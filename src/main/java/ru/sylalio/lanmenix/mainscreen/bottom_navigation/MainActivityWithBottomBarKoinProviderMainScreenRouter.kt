/*
 * Gets a MainScreenRouter from Koin through the wrapped ComponentCallbacks on each invoke, using
 * the optional qualifier and parameter definition.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import services.MainScreenRouter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class MainActivityWithBottomBarKoinProviderMainScreenRouter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<Any> {
    /**
     * Null parameters mean the definition is built with no arguments, and the result is returned
     * as Any.
     */
    override fun invoke(): Any =
        callbacks.getKoin().get(MainScreenRouter::class, qualifier, function)
}
