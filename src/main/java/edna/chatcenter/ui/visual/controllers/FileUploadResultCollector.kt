/*
 * Records each file upload result in the controller's attachment history and forwards it to the
 * visible fragment's progress display. It also requests a download when the file is an image.
 * Results are ignored while the controller or scope is inactive.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.FileDescription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class FileUploadResultCollector(
    private val chatController: ChatController,
    private val scope: CoroutineScope,
) : FlowCollector<FileDescription?> {

    override suspend fun emit(value: FileDescription?) {
        if (!chatController.isControllerActive || !scope.isActive) {
            return
        }

        // The history is keyed by the URI string and holds the latest state. A null value or a
        // value without a URI skips this step, but the steps below still run with the same value.
        value?.fileUri?.let { uri ->
            chatController.attachmentsHistory[uri.toString()] = value.state.value
        }


        if (chatController.isViewStarted()) {
            chatController.fragment
                ?.get()
                ?.updateProgress(value)
        }

        // The image check runs regardless of whether the view is started, so a download request
        // can happen with no visible fragment.
        val isImage = chatController.fileUtils.isImage(value)

        if (isImage) {
            chatController.onFileDownloadRequest(value)
        }
    }
}
