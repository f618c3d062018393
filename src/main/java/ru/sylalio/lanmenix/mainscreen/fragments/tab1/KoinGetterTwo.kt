/*
 * Defers a Koin lookup until invoked, using the container of the given ComponentCallbacks.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks
import navigation.Router
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves Router through Koin
class KoinGetterTwo(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> Any {
    /**
     * The stored qualifier and parameter definition go to Koin unchanged, and the result is
     * returned as Any for the caller to cast.
     */
    override fun invoke(): Any {
        return callbacks.getKoin().get(Router::class, qualifier, parameters)
    }
}
