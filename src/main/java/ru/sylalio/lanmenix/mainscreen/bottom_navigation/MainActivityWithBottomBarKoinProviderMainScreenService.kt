/*
 * Looks up MainScreenService in Koin through the getKoin extension on the wrapped
 * ComponentCallbacks, forwarding the optional qualifier and parameters.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenService

import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class MainActivityWithBottomBarKoinProviderMainScreenService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<Any> {
    /**
     * The lookup is repeated per call and returns an Any that callers must cast.
     */
    override fun invoke(): Any =
        callbacks.getKoin().get(MainScreenService::class, qualifier, function)
}
