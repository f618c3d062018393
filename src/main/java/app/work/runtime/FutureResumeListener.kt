/*
 * Bridges a ListenableFuture to a suspended coroutine: registered as the future's listener, run
 * hands the finished future's outcome to the waiting continuation.
 */
package app.work.runtime

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** Run when [future] completes: resumes [continuation] with its value, its failure's cause, or cancels it. */
internal class FutureResumeListener(
    private val future: ListenableFuture<*>,
    private val continuation: CancellableContinuation<Any?>,
) : Runnable {
    override fun run() {
        // Cancellation is checked before the value is read, so a cancelled future cancels the
        // coroutine rather than resuming it.
        if (future.isCancelled) {
            continuation.cancel()
            return
        }
        try {
            continuation.resume(awaitFuture(future))
        } catch (e: ExecutionException) {
            // The coroutine sees unwrapCause's result thrown, not the ExecutionException wrapper.
            continuation.resumeWithException(unwrapCause(e))
        }
    }
}
