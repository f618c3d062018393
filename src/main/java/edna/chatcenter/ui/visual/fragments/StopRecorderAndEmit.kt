/*
 * Stops the recorder under the fragment's lock, then emits one signal to releaseFlow's collectors.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.flow.MutableSharedFlow

internal suspend fun stopRecorderAndEmit(
	fragment: ChatFragment,
	releaseFlow: MutableSharedFlow<Unit>
) {
	synchronized(fragment) {
		fragment.recorder?.stop()
	}
	releaseFlow.emit(Unit)
}
