/*
 * Resolves a MainScreenController from Koin, reached through the wrapped ComponentCallbacks, and
 * applies the optional qualifier and parameters to pick and build the definition.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenController

import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class MainActivityWithBottomBarKoinProviderMainScreenController(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<Any> {
    /**
     * The result is typed Any, and nothing is stored between calls.
     */
    override fun invoke(): Any =
        callbacks.getKoin().get(MainScreenController::class, qualifier, function)
}
