/*
 * Starts SDK initialization in a new coroutine of the receiver scope and returns at once. The
 * callback is noinline because it is passed on as a value to runSdkInit, and cancelling the scope
 * cancels that work.
 */
package app.payment

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import spay.sdk.SdkInitParams
import spay.sdk.runSdkInit

internal inline fun CoroutineScope.initSdk(
    context: Context,
    noinline callback: (String?) -> Unit,
    sdkConfig: SdkInitParams,
) {
    launch { context.runSdkInit(callback, sdkConfig) }
}
