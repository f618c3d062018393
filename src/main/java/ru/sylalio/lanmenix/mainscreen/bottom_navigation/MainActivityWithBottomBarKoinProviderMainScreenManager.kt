/*
 * Fetches a MainScreenManager from Koin via the wrapped ComponentCallbacks, forwarding the
 * optional qualifier and parameter definition without change.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks

import services.MainScreenManager

import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class MainActivityWithBottomBarKoinProviderMainScreenManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : Function0<Any> {
    /**
     * Callers receive Any and must cast it, and the lookup runs again on every call.
     */
    override fun invoke(): Any =
        callbacks.getKoin().get(MainScreenManager::class, qualifier, function)
}
