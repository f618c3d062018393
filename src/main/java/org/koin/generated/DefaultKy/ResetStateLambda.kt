/*
 * Sets a captured MutableState<Boolean> to false each time it is invoked.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

public class ResetStateLambda(
    private val flagState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // Writing a MutableState schedules recomposition of the composables that read it.
        flagState.value = false
    }
}
