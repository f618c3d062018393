/*
 * Watches a file's attachment state and shows the holder's error layout for that file when loading
 * fails.
 */
package edna.chatcenter.ui.visual.holders

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.enums.AttachmentStateEnum
import edna.chatcenter.ui.visual.holders.interfaces.ErrorBubbleView

internal class FileDescriptionStateCollector(
        private val scope: CoroutineScope,
        private val holder: BaseHolder,
        private val fileDescription: FileDescription
): FlowCollector<AttachmentStateEnum> {

    override suspend fun emit(value: AttachmentStateEnum) {
        // Only ERROR is acted on, and only while the scope is still active, so a cancelled scope
        // leaves the holder alone. The cast assumes the holder implements ErrorBubbleView and
        // throws otherwise.
        if (value == AttachmentStateEnum.ERROR && scope.isActive) {
            (holder as ErrorBubbleView).showErrorLayout(fileDescription)
        }
    }
}
