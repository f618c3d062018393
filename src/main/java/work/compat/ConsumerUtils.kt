/*
 * Runs an exception handler with the given info, and logs under tag anything the handler itself
 * throws instead of propagating it.
 */
package work.compat

import androidx.core.util.Consumer
import androidx.work.Logger
import androidx.work.WorkerExceptionInfo

fun Consumer<WorkerExceptionInfo>.acceptSafely(
    info: WorkerExceptionInfo,
    tag: String,
) {
    try {
        accept(info)
    } catch (throwable: Throwable) {
        Logger.get().error(tag, "Exception handler threw an exception", throwable)
    }
}
