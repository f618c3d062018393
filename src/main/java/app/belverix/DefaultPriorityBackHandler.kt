package app.belverix

import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi

/**
 * Registers at overlay priority, so it gets back events before callbacks at default priority.
 */
@RequiresApi(33)
internal class DefaultPriorityBackHandler(
	onBackInvokedDispatcher: OnBackInvokedDispatcher,
) : BackDispatcherCallbackHandler(
	onBackInvokedDispatcher,
	OnBackInvokedDispatcher.PRIORITY_OVERLAY,
)
