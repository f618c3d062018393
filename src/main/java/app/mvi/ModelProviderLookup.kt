package app.mvi

import androidx.compose.runtime.State
import org.koin.core.parameter.ParametersDefinition

/**
 * Reads the parameters definition that a screen keeps in a remembered (updated) State, at the
 * moment a screen model is created, so the latest definition is used. The several names are the
 * call forms of the screens' provider lambdas; each returns the State's current value.
 */
@Suppress("UNCHECKED_CAST")
object ModelProviderLookup {

    fun updatedParametersDefinition(state: State<*>): ParametersDefinition? =
        state.value as ParametersDefinition?

    fun parametersDefinition(state: State<*>): ParametersDefinition? = updatedParametersDefinition(state)

    fun currentParameters(state: State<*>): ParametersDefinition? = updatedParametersDefinition(state)

    fun find(state: State<*>): ParametersDefinition? = updatedParametersDefinition(state)

    fun lookup(state: State<*>): ParametersDefinition? = updatedParametersDefinition(state)

    fun sharedProvider(state: State<*>): ParametersDefinition? = updatedParametersDefinition(state)

    fun screenProvider(state: State<*>): ParametersDefinition? = updatedParametersDefinition(state)
}
