/*
 * Collects the signal sent once the recorder is released and turns the recorded file into a voice
 * message preview. Any failure is logged, not rethrown.
 */
package edna.chatcenter.ui.visual.fragments

import android.os.Build
import edna.chatcenter.core.logger.LoggerEdna
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal class RecordFinishCollector constructor(
	val fragment: ChatFragment
) : FlowCollector<Unit> {
	override suspend fun emit(value: Unit) {
		fragment.recorder?.let { audioRecorder ->
			try {
				// No preview is made unless the fragment is resumed.
				if (!fragment.isResumed) {
					return
				}
				val audioFile = File(audioRecorder.voiceFilePath)
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					fragment.addVoiceMessagePreview(audioFile)
				} else {

					// Below Android Q the file goes through WAV conversion instead of being
					// previewed directly.
					fragment.audioConverter.convertToWav(audioFile, fragment)
				}
			} catch (e: Throwable) {
				LoggerEdna.error("recorder onFinish ", e)
			}
		} ?: LoggerEdna.error("error finishing voice message recording")
	}
}
