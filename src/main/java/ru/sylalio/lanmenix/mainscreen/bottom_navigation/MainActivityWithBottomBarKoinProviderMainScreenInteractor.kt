/*
 * Resolves MainScreenInteractor from Koin through the getKoin extension on the wrapped
 * ComponentCallbacks, using the optional qualifier and parameters to pick and build the
 * definition.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenInteractor

import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class MainActivityWithBottomBarKoinProviderMainScreenInteractor(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<Any> {
    /**
     * Each call performs a new lookup, and the result is returned typed as Any.
     */
    override fun invoke(): Any =
        callbacks.getKoin().get(MainScreenInteractor::class, qualifier, function)
}
