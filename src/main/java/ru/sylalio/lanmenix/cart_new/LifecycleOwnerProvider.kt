package ru.sylalio.lanmenix.cart_new

import androidx.compose.runtime.State
import app.mvi.ModelProviderLookup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class LifecycleOwnerProvider(
    private val state: State<*>
) : () -> ParametersHolder {
    /**
     * Falls back to emptyParametersHolder() when updatedParametersDefinition finds nothing or its lambda returns
     * null.
     */
    override fun invoke(): ParametersHolder =
        (ModelProviderLookup.updatedParametersDefinition(state)?.invoke() as ParametersHolder?) ?: emptyParametersHolder()
}
