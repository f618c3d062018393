/*
 * Adapts a MutableState<Dp> into a setter lambda that writes each value it receives.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

private class DpStateUpdater(
    private val state: MutableState<Dp>,
) : (Dp) -> Unit {
    override fun invoke(value: Dp) {
        state.value = value
    }
}
