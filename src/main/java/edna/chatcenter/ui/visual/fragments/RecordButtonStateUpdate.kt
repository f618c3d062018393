package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.visual.views.recordview.VoiceRecordButton
import kotlinx.coroutines.CoroutineScope

internal class RecordButtonStateUpdate constructor(
	val fragment: ChatFragment,
	val recordButton: VoiceRecordButton?
) : (CoroutineScope) -> Unit {
	/**
	 * Exactly one branch runs, and each one sets both fields, so an earlier listener never
	 * outlives a state change.
	 */
	override fun invoke(coroutineScope: CoroutineScope) {


		// если не дано разрешение - заменяем поведение документо на
		// такое, после которого при нажатии появится просьба дать разрешение
		if (!fragment.permissionChecker.isRecordAudioPermissionGranted) {
			// Turning off listenForRecord lets the click listener take over instead of starting a
			// recording.
			recordButton?.listenForRecord = false
			recordButton?.onRecordClickListener = RecordPermissionClickListener(fragment)
			// если запись в текущем формате звуковых голосовых сообщений не допустимо, то
		} else if (!fragment.chatController.isFileExtensionAllowed(
				fragment.recorder?.getDefaultConfig(
					fragment.fileNameDateFormat
				)
			)
		) {
			// The extension check uses the default config the recorder would prepare, before any
			// recording exists.
			recordButton?.listenForRecord = false
			recordButton?.onRecordClickListener =
				RecordExtensionClickListener(fragment)

			// во всех остальных случаях ставим стандартное поведение, указанное в либе
		} else {
			recordButton?.listenForRecord = true
			// Clearing the listener restores normal recording behaviour when permission and format
			// are both acceptable.
			recordButton?.onRecordClickListener = null
		}
	}
}
