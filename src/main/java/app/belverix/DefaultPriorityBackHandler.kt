package app.belverix

import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi

/**
 * Registers at default priority, alongside the other default-priority back callbacks.
 */
@RequiresApi(33)
internal class DefaultPriorityBackHandler(
	onBackInvokedDispatcher: OnBackInvokedDispatcher,
) : BackDispatcherCallbackHandler(
	onBackInvokedDispatcher,
	OnBackInvokedDispatcher.PRIORITY_DEFAULT,
)
