/*
 * Writes each string it receives into the given MutableState, so Compose readers of that state
 * recompose.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

internal class TextStateSetter(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
