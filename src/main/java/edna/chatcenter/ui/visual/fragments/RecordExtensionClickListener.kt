/*
 * Handles a tap on the record button when the recording format is not allowed. It shows an error
 * balloon and logs a warning instead of starting a recording.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.utils.Balloon
import edna.chatcenter.ui.visual.views.recordview.VoiceRecordOnRecordClickListener

/**
 * листенер, сработавший при нажатии на кнопку записи аудио сообщений,
 * которые будут записываться в недопустимом формате
 */
internal class RecordExtensionClickListener(private val fragment: ChatFragment) :
	VoiceRecordOnRecordClickListener {

	override fun onClick(v: View?) {
		Balloon.show(
			ContextHolder.context,
			fragment.getString(R.string.ecc_errors_not_allowed_file_extension)
		)

		// The logged format is taken from the recorder's current config; when there is no
		// recorder, the call receives null.
		LoggerEdna.warning(
			"Недопустимый формат файла при попытке записи: " +
					fragment.uiFileUtils.mediaRecorderOutputFormatToTxtExtension(
						fragment.recorder?.currentConfig?.outputFormat
					)
		)
	}

}
