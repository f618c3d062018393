/*
 * Text-change callback that writes each new string into the captured MutableState.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

class TextChangeLambda(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
