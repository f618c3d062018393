// Stand-in for the SDK's description of an attached file (edna chat SDK; its core is not in the tree): the file, its names and the preview the messenger stores.
package edna.chatcenter.core.models

import android.net.Uri
import edna.chatcenter.core.models.enums.AttachmentStateEnum
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

class FileDescription(val from: String?, var fileUri: Uri?, val size: Long, val timeStamp: Long) {
    /** The server path the file is downloaded from, once uploaded. */
    var downloadPath: String? = null
    /** The file name the server gave, when the file came from it. */
    var incomingName: String? = null
    /** Percent of the file downloaded; 100 once it is on the device. */
    var downloadProgress: Int = 0
    /** Pending until the message carrying the file is confirmed sent. */
    val state = MutableStateFlow(AttachmentStateEnum.PENDING)
    var imagePreviewUri: Uri? = null

    fun postState(newState: AttachmentStateEnum) {
        state.value = newState
    }

    @JvmName("updateImagePreviewUri")
    fun setImagePreviewUri(uri: Uri?) {
        imagePreviewUri = uri
    }

    private val downloadComplete = MutableSharedFlow<FileDescription>(extraBufferCapacity = 1)

    /** The file once its download ends. */
    val onDownloadCompleteFlow: SharedFlow<FileDescription> get() = downloadComplete

    /** The file is on the device at [uri]. */
    fun onDownloadComplete(uri: Uri) {
        fileUri = uri
        downloadProgress = 100
        downloadComplete.tryEmit(this)
    }
}
