/*
 * Releases the recorder in the less-than-second case; any throwable is logged with its stack, not
 * rethrown.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna

internal fun RecordingCallbacks.releaseOnLessThanSecond() {
	try {
		releaseRecorder()
	} catch (e: Throwable) {
		LoggerEdna.error("initRecording -> onLessThanSecond ", e)
	}
}
