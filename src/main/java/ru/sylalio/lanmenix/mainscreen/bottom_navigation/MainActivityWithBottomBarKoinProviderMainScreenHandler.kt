/*
 * Obtains a MainScreenHandler from Koin through the wrapped ComponentCallbacks on each invoke,
 * forwarding the optional qualifier and parameter definition.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenHandler

import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class MainActivityWithBottomBarKoinProviderMainScreenHandler(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<Any> {
    /**
     * A null qualifier means the unqualified definition, and the result is typed Any.
     */
    override fun invoke(): Any =
        callbacks.getKoin().get(MainScreenHandler::class, qualifier, function)
}
