package ru.sylalio.lanmenix.cart_new

import androidx.compose.runtime.State
import app.mvi.ModelProviderLookup
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder

// Supplies the current screen model parameters, or an empty holder when none are set.
class ValvabexScreenModelProvider(private val store: State<ParametersDefinition?>) : () -> ParametersHolder {
    /**
     * Parameters are read at each call, so a definition set later is picked up; null yields an
     * empty holder rather than failing.
     */
    override fun invoke(): ParametersHolder =
        ModelProviderLookup.currentParameters(store)?.invoke() ?: emptyParametersHolder()
}
