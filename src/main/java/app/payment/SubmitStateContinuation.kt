/*
 * Returns a block that runs the state updater with the input on Dispatchers.IO.
 */
package app.payment

import kotlinx.coroutines.CoroutineScope

internal fun ActionOwner.runSubmitState(input: SdkInput): suspend CoroutineScope.() -> Unit = {
    stateUpdater.execute(input, kotlinx.coroutines.Dispatchers.IO)
}
