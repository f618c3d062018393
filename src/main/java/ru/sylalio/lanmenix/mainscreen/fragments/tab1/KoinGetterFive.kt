/*
 * Defers a Koin lookup until invoked, reaching the container through the given ComponentCallbacks
 * and passing qualifier and parameters straight on.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks
import data.CompilationRepo
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin

// Resolves CompilationRepo through Koin
class KoinGetterFive(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> Any {
    /**
     * The instance comes back typed as Any, so the caller must cast it.
     */
    override fun invoke(): Any {
        return callbacks.getKoin().get(CompilationRepo::class, qualifier, parameters)
    }
}
