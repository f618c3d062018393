/*
 * Makes a FragmentState that survives recomposition and state restoration through
 * rememberSaveable. The saver stores the wrapped MutableState itself and, on restore, wraps it in
 * a new FragmentState.
 */
package fragmentstate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.rememberSaveable

private fun stateSaver(): Saver<FragmentState, MutableState<Any?>> = Saver(
    save = { state ->
        with(this) {
            // saveState is an extension on SaverScope, so it runs with the save lambda's receiver.
            saveState(state)
        }
    },
    restore = { value ->
        restoreState(value)
    }
)

/**
 * Returns the inner MutableState unchanged as the saved form.
 */
private fun SaverScope.saveState(fragmentState: FragmentState): MutableState<Any?> {
    return fragmentState.state
}

private fun restoreState(state: MutableState<Any?>): FragmentState {
    return createFragmentState(state)
}

private fun createFragmentState(state: MutableState<Any?>): FragmentState {
    return FragmentState(
        state = state
    )
}

@Composable
internal fun rememberFragmentState(
    state: MutableState<Any?> = mutableStateOf(value = null)
) = rememberSaveable(
    saver = stateSaver()
) {
    createFragmentState(state)
}
