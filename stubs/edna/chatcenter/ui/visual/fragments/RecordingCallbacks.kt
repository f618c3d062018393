// Stands in for the edna chat SDK's listener of the record view (the SDK's chat fragment and its press-and-hold
// record view are not in the tree): a tap on the record button starts a voice message, the next tap ends it; the
// steps run through the fragment's recording pieces in the tree.
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.gone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class RecordingCallbacks(private val fragment: ChatFragment, private val binding: EccFragmentChatBinding) {
    private var startedAt = 0L

    val isRecording: Boolean get() = startedAt != 0L

    fun onStart() {
        startedAt = System.currentTimeMillis()
        fragment.coroutineScope.launch(Dispatchers.IO) { startRecording(fragment, binding) }
    }

    /** Ends the recording: shorter than a second it is dropped, else it goes to the quote panel to be sent. */
    fun onFinish() {
        val length = System.currentTimeMillis() - startedAt
        startedAt = 0L
        binding.recordView.gone()
        if (length < 1000) releaseOnLessThanSecond() else fragment.coroutineScope.launch { finishRecording(fragment) }
    }

    fun onCancel() {
        startedAt = 0L
        binding.recordView.gone()
        releaseOnCancel()
    }

    fun startRecorder() {
        fragment.recorder?.start()
    }

    /** Stops the recorder; the flow emits once, when it has stopped. */
    fun releaseRecorder(): Flow<Unit> {
        val released = MutableSharedFlow<Unit>(replay = 1)
        fragment.coroutineScope.launch(Dispatchers.IO) { stopRecorderAndEmit(fragment, released) }
        return released.take(1)
    }
}
