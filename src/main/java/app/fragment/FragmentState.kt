/*
 * Keeps one observable value in a FragmentState that survives recreation through rememberSaveable.
 */
package app.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

class FragmentState(
    val state: MutableState<Any?> = mutableStateOf(null)
)

/** Saves a [FragmentState] as its held state object and restores it from that object. */
private fun fragmentStateSaver(): Saver<FragmentState, MutableState<Any?>> {
    /**
     * Saving stores the holder's MutableState, and restoring wraps that restored object in a new
     * FragmentState.
     */
    return Saver(
        save = { composeState -> composeState.state },
        restore = { mView -> FragmentState(mView) }
    )
}

@Composable
fun rememberFragmentState(): FragmentState {
    // On first composition there is nothing saved, so the holder starts with a null value.
    return rememberSaveable(saver = fragmentStateSaver()) {
        FragmentState()
    }
}
