/*
 * Handles a tap on the record button while audio recording permission is missing, leading the user
 * to the permission request.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import edna.chatcenter.core.serviceLocator.core.injectNullable
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.styles.permissions.PermissionDescriptionType
import edna.chatcenter.ui.visual.views.recordview.VoiceRecordOnRecordClickListener

/**
 *  листенер, сработавший при не разрешенном доступе к записи аудио сообщений
 */
internal class RecordPermissionClickListener(private val fragment: ChatFragment) :
	VoiceRecordOnRecordClickListener {

	override fun onClick(v: View?) {
		val config: ChatConfig? by injectNullable()
		// Nothing happens when no config is registered.
		if (config == null)
			return

		// If the injected config enables description dialogs, an explanation is shown first;
		// otherwise the permission activity starts at once. Both paths use the same request code.
		if (config?.permissionsDescriptionDialogsEnabled == true) {
			fragment.showSafelyPermissionDescriptionDialog(
				PermissionDescriptionType.RECORD_AUDIO,
				204
			)
		} else {
			fragment.startRecordAudioPermissionActivity(204)
		}
	}

}
