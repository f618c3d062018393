/*
 * Releases the recorder after a cancelled recording, logging any failure instead of throwing it.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna

internal fun RecordingCallbacks.releaseOnCancel() {
	try {
		releaseRecorder()
	} catch (e: Throwable) {
		LoggerEdna.error("initRecording -> onCancel $e")
	}
}
