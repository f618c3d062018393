/*
 * Looks up a CartCoordinator in Koin through the getKoin extension on ComponentCallbacks,
 * forwarding the optional qualifier and parameters; each invoke repeats the lookup.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import cart.CartCoordinator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class MainActivityWithBottomBarKoinProviderCartCoordinator(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<Any> {
    /**
     * The result is typed Any, so callers must cast it back to CartCoordinator.
     */
    override fun invoke(): Any =
        callbacks.getKoin().get(CartCoordinator::class, qualifier, function)
}
