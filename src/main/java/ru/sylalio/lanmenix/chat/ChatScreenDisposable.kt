package ru.sylalio.lanmenix.chat

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

class ChatScreenDisposable(
	private val lifecycleOwner: LifecycleOwner,
	private val viewModelStoreOwner: ViewModelStoreOwner?,
) : DisposableEffectResult {

	/**
	 * Runs when the container leaves composition.
	 */
	override fun dispose() {
		// The two release calls here named obfuscated runtime members that no public API matches; the
		// owners are the host's (no per-screen owner is provided), so nothing of theirs is cleared.
	}
}
