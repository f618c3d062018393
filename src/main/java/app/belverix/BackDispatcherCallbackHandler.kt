/*
 * Connects a back callback to the platform OnBackInvokedDispatcher. Enabling registers one
 * platform callback at the fixed priority, disabling unregisters it, and platform back events are
 * forwarded to the handleOnBack methods.
 */
package app.belverix

import android.os.Build
import android.window.BackEvent
import android.window.OnBackAnimationCallback
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.BackEventCompat
import androidx.annotation.RequiresApi

@RequiresApi(33)
internal sealed class BackDispatcherCallbackHandler(
	private val dispatcher: OnBackInvokedDispatcher,
	private val priority: Int,
) : OnBackPressedCallback() {

	/**
	 * Tracks whether callback is registered, so repeated setEnabled calls with an unchanged value
	 * neither register twice nor unregister a callback that is not registered.
	 */
	private var enabled = false
	/**
	 * On API 33 exactly, only invocation is forwarded; from 34 on, start, progress and cancel
	 * events reach the handlers too, each wrapped in BackEventCompat.
	 */
	private val callback = if (Build.VERSION.SDK_INT == 33) {
		OnBackInvokedCallback { dispatchBackInvoked(this) }
	} else {
		createCallback()
	}

	@RequiresApi(Build.VERSION_CODES.TIRAMISU)
	private fun createCallback(): OnBackInvokedCallback = object : OnBackAnimationCallback {
		override fun onBackCancelled() {
			handleOnBackCancelled()
		}
		
		override fun onBackInvoked() {
			handleOnBackInvoked()
		}
		
		override fun onBackProgressed(backEvent: BackEvent) {
			handleOnBackProgressed(BackEventCompat(backEvent))
		}
		
		override fun onBackStarted(backEvent: BackEvent) {
			handleOnBackStarted(BackEventCompat(backEvent))
		}
	}
	
	@RequiresApi(Build.VERSION_CODES.TIRAMISU)
	private fun updateRegistration(enabled: Boolean) {
		if (enabled && !this.enabled) {
			dispatcher.registerOnBackInvokedCallback(priority, callback)
			this.enabled = true
		} else if (!enabled && this.enabled) {
			dispatcher.unregisterOnBackInvokedCallback(callback)
			this.enabled = false
		}
	}
	
	override fun setEnabled(enabled: Boolean) {
		updateRegistration(enabled)
	}
	
	private companion object {
		@RequiresApi(33)
		private fun dispatchBackInvoked(handler: BackDispatcherCallbackHandler) = handler.handleOnBackInvoked()
	}
}
