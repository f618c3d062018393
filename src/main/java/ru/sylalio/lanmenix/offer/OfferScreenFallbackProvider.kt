package ru.sylalio.lanmenix.offer

import androidx.compose.runtime.o5_2
import app.mvi.ModelProviderLookup
import org.koin.core.parameter.ParametersHolder
import util.params.emptyParametersHolder

class OfferScreenFallbackProvider(
    private val store: o5_2
) : () -> ParametersHolder {

    /**
     * Falls back to empty parameters when the store has no model provider or that provider returns
     * null, so callers never receive null.
     */
    override fun invoke(): ParametersHolder = ModelProviderLookup.find(store)?.invoke() ?: emptyParametersHolder()
}
