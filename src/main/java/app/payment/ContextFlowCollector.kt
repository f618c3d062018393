/*
 * Collects every ViewState from the given flow and passes each one, with the UI callback and
 * context, to a ContextStateCollector.
 */
package app.payment

import android.content.Context
import kotlinx.coroutines.flow.Flow

internal class ContextFlowCollector(
    private val stateFlow: Flow<ViewState>,
    private val uiCallback: UiCallback,
    private val context: Context
) {

    suspend fun collectState() {
        stateFlow.collect(ContextStateCollector(uiCallback, context))
    }
}
