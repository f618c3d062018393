/*
 * Forwards each emitted flag to the fragment's switchSendButtons, so the send buttons are switched
 * on every value.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.flow.FlowCollector

internal class RecordButtonVisibilityCollector(
    private val fragment: ChatFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.switchSendButtons(value)
    }
}
