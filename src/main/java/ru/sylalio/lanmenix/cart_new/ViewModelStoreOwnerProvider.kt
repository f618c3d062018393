package ru.sylalio.lanmenix.cart_new

import androidx.compose.runtime.State
import app.mvi.ModelProviderLookup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

class ViewModelStoreOwnerProvider(
    private val state: State<*>
) : () -> ParametersHolder {
    /**
     * Falls back to emptyParametersHolder() when parametersDefinition finds nothing or its lambda returns null.
     */
    override fun invoke(): ParametersHolder =
        (ModelProviderLookup.parametersDefinition(state)?.invoke() as ParametersHolder?) ?: emptyParametersHolder()
}
