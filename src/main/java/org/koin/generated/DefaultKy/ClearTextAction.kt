/*
 * Callback object that, when invoked, resets a string Compose state to empty.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

class ClearTextAction(
    private val state: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        this.state.value = ""
    }
}
