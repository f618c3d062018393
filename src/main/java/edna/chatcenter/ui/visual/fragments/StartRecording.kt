/*
 * Creates a fresh recorder for the fragment and prepares it with the default config. It then
 * switches to the main context for the UI changes and the recorder start.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.audio.audioRecorder.AudioRecorder
import edna.chatcenter.core.extensions.withMainContext
import edna.chatcenter.ui.databinding.EccFragmentChatBinding

internal suspend fun RecordingCallbacks.startRecording(
	fragment: ChatFragment,
	binding: EccFragmentChatBinding,
) {
	// Without an attached context nothing is created.
	val context = fragment.context ?: return
	fragment.recorder = AudioRecorder(
		context
	)

	fragment.recorder?.prepareWithDefaultConfig(fragment.fileNameDateFormat)


	withMainContext(
		RecordingStartUpdate(
			fragment, binding, this@startRecording
		)
	)
}
