/*
 * Returns a block that collects the state flow into an ErrorStateCollector.
 */
package app.payment

import kotlinx.coroutines.CoroutineScope

internal fun kotlinx.coroutines.flow.StateFlow<*>.observeState(errorHandler: ErrorHandler): suspend CoroutineScope.() -> Unit = {
    this@observeState.collect(ErrorStateCollector(errorHandler))
}
