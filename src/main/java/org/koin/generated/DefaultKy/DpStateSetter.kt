/*
 * Writes each Dp it receives into the given compose state, so readers of that state recompose with
 * the new value.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class DpStateSetter(
    private val state: MutableState<Dp>,
) : (Dp) -> Unit {
    override fun invoke(
        value: Dp,
    ) {
        state.value = value
    }
}
