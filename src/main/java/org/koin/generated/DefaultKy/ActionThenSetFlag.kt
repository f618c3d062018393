/*
 * Each call runs the wrapped action, then sets the flag to true; a throwing action leaves the flag
 * unchanged.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

internal class ActionThenSetFlag(
    private val action: () -> Unit,
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        action()
        flag.value = true
    }
}
