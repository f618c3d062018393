/*
 * Provides a factory that, on each call, fetches CartCoordinator from Koin through the given
 * component, applying the optional qualifier and parameters; nothing is cached here.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import sv.CartCoordinator

class EventBusInjectProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> CartCoordinator) {
    override fun invoke(): CartCoordinator =
        callbacks.getKoin().get(CartCoordinator::class, qualifier, parameters)
}
