/*
 * Resolves Analytics from the Koin container of the given component each time it is invoked,
 * forwarding the optional qualifier and parameter supplier unchanged.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import rm.Analytics

class ContactInjectProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> Analytics) {
    override fun invoke(): Analytics =
        callbacks.getKoin().get(Analytics::class, qualifier, parameters)
}
