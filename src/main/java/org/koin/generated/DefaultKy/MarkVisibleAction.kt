/*
 * Callback that ignores its argument and sets the visibility state to true.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

class MarkVisibleAction(
    private val visibleState: MutableState<Boolean>,
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        visibleState.value = true
    }
}
