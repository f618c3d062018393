/*
 * Sets the shared Boolean state to false on each invocation.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

class HideStateAction(val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
