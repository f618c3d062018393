/*
 * On each emitted value, recomputes the Boolean held in state from visible, index and listState.
 */
package app.cart6

import androidx.compose.runtime.MutableState
import app.ui.compose.isLastRunWithin
import kotlinx.coroutines.flow.FlowCollector
import layout.y0_2
import pm.r_2

private class CartVisibilityCollector(
    private val index: Int,
    private val visible: Boolean,
    private val listState: y0_2,
    private val state: MutableState<Boolean>
) : FlowCollector<r_2> {
    override suspend fun emit(value: r_2) {
        // When isCheckedState reports true for state, index is the base for the check; otherwise
        // it is 0.
        val baseIndex = if (isCheckedState(state)) index else 0
        // When visible is true the stored result is always false, whatever isLastRunWithin
        // returns.
        setCheckedState(state, !visible && isLastRunWithin(listState, baseIndex))
    }
}
