/*
 * Fetches CartRepo from Koin via the wrapped ComponentCallbacks, with an optional qualifier to
 * choose among definitions and optional parameters for the chosen definition.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import data.CartRepo
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class MainActivityWithBottomBarKoinProviderCartRepo(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<Any> {
    /**
     * A null qualifier selects the unqualified definition, and null parameters pass no arguments.
     */
    override fun invoke(): Any =
        callbacks.getKoin().get(CartRepo::class, qualifier, function)
}
