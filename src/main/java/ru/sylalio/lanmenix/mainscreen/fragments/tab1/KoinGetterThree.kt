/*
 * Resolves nothing at construction; each call asks the Koin container of the given
 * ComponentCallbacks for the instance.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks
import repository.ConfigRepo
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves ConfigRepo through Koin
class KoinGetterThree(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> Any {
    /**
     * Null qualifier and parameters are passed through as they are, and the result comes back
     * typed as Any.
     */
    override fun invoke(): Any {
        return callbacks.getKoin().get(ConfigRepo::class, qualifier, parameters)
    }
}
