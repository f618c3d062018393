/*
 * Handles a finished file description. While the controller and scope are active, it marks the
 * download complete, asks the controller to format durations, then pushes the progress to the
 * fragment on the main thread from the formatting callback.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.FileDescription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class FileDescriptionCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope,
) : FlowCollector<FileDescription> {
    override suspend fun emit(value: FileDescription) {
        if (!controller.isControllerActive ||
            !scope.isActive
        ) {
            return
        }
        // Progress is forced to 100 before formatting, so the item later handed to updateProgress
        // shows a completed download.
        value.downloadProgress = 100
        
        controller.setFormattedDurations(arrayOf(value)) {
            // The UI update is launched on Main and checks isViewStarted at that point, so a view
            // that stopped in the meantime is skipped.
            scope.launch(Dispatchers.Main) {
                if (controller.isViewStarted) {
                    controller.fragment?.get()?.updateProgress(value)
                }
            }
        }
    }
}
