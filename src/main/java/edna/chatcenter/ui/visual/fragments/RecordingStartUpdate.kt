/*
 * Runs on the main context to switch the chat screen into recording mode, then asks the callbacks
 * to start the recorder.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.CoroutineScope
import android.view.View
import edna.chatcenter.ui.databinding.EccFragmentChatBinding

internal class RecordingStartUpdate constructor(
	val fragment: ChatFragment,
	val binding: EccFragmentChatBinding,
	val outer : RecordingCallbacks
) : (CoroutineScope) -> Unit {
	override fun invoke(coroutineScope: CoroutineScope) {
		fragment.run {
			// The media player is reset and requests audio focus before the recorder starts.
			fdMediaPlayer?.reset()
			fdMediaPlayer?.requestAudioFocus()
			this@RecordingStartUpdate.binding.recordView.visibility = View.VISIBLE
			switchSendButtons()
			outer.startRecorder()
		}
	}
}
