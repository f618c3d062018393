/*
 * Supplies Koin parameters for a Compose state, using the provider ModelProviderLookup finds for
 * it.
 */
package ru.sylalio.lanmenix.offer

import androidx.compose.runtime.State
import app.mvi.ModelProviderLookup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class OfferScreenFallbackProvider(
    private val store: State<*>
) : () -> ParametersHolder {

    /**
     * If no provider is found for store, callers get an empty holder rather than null.
     */
    override fun invoke(): ParametersHolder = ModelProviderLookup.find(store)?.invoke() ?: emptyParametersHolder()
}
