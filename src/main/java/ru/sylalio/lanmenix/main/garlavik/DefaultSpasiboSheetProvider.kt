/*
 * Supplies Koin parameters on demand by reading a lookup function keyed on the given State and
 * returning the ParametersHolder that function yields.
 */
package ru.sylalio.lanmenix.main.garlavik

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import parameters.ParameterStates

/**
 * Default parameters provider for SbSpasiboBottomSheetScreen.
 */
private class DefaultSpasiboSheetProvider(
    private val store: State<*>
) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        val lookup: Function0<Any?>? = ParameterStates.current(store)
        // A missing lookup or a null result both yield an empty holder.
        return (lookup?.invoke() as ParametersHolder?) ?: emptyParametersHolder()
    }
}
