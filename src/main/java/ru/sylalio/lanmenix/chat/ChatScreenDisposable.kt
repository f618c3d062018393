package ru.sylalio.lanmenix.chat

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.c3_2
import i2.n_2

class ChatScreenDisposable(
	private val lifecycleOwner: n_2,
	private val viewModelStoreOwner: c3_2?,
) : DisposableEffectResult {

	/**
	 * Runs when the container leaves composition, releasing the lifecycle owner and, if present,
	 * the view model store owner.
	 */
	override fun dispose() {
		lifecycleOwner.C(true)
		viewModelStoreOwner?.b()
	}
}
