/*
 * Writes false to the held Boolean MutableState when invoked, so composables reading it recompose.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

public class SetStateFalseAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    public override fun invoke(): Unit {
        state.`value` = false
    }
}
