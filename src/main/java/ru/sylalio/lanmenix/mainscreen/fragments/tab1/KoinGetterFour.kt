/*
 * Performs a Koin lookup on each invocation, using the container of the given ComponentCallbacks
 * with the stored qualifier and parameter definition, either of which may be null.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks
import checkout.CheckoutViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin

// Resolves CheckoutViewModel through Koin
class KoinGetterFour(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> Any {
    override fun invoke(): Any {
        return callbacks.getKoin().get(CheckoutViewModel::class, qualifier, parameters)
    }
}
