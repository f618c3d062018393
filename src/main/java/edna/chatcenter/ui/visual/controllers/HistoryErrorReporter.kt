/*
 * Reports a failed history load by posting a TransportException with a localized message to the
 * controller's chat update processor; the coroutine scope passed in is ignored.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.ui.R

import kotlinx.coroutines.CoroutineScope

internal class HistoryErrorReporter(
    private val controller: ChatController,
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        controller.chatUpdateProcessor.postError(
            TransportException(
                ContextHolder.context.getString(R.string.ecc_error_when_history_load)
            )
        )
    }
}
