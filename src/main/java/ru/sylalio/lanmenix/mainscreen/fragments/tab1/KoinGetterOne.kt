/*
 * Wraps a Koin lookup in a no-argument function, so nothing is resolved until it is invoked.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks
import data.MainInformerRepo
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin

// Resolves MainInformerRepo through Koin
class KoinGetterOne(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> Any {
    /**
     * The qualifier and parameters are passed unchanged, and the result is typed Any for the
     * caller to cast.
     */
    override fun invoke(): Any {
        return callbacks.getKoin().get(MainInformerRepo::class, qualifier, parameters)
    }
}
