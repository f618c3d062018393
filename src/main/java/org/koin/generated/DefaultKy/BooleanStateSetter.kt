/*
 * Exposes a Compose MutableState<Boolean> as a callback that stores each Boolean it receives.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

internal class BooleanStateSetter(

    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
