/*
 * Provides helpers for waiting on futures from a worker: a blocking get that keeps waiting through
 * interrupts, and a suspending wait. awaitWorkerFuture returns at once when the future is already
 * done and otherwise suspends behind a FutureResumeListener. Cancelling the coroutine stops the
 * worker when the cause is WorkerStoppedException and cancels the future. A failure that arrives
 * as ExecutionException is rethrown as its cause.
 */
package app.work.runtime

import androidx.work.ListenableWorker
import androidx.work.impl.WorkerStoppedException
import androidx.work.DirectExecutor
import androidx.work.Logger
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlinx.coroutines.suspendCancellableCoroutine

private val TAG: String = Logger.tagWithPrefix("WorkerWrapper")

internal fun getTag(): String = TAG

internal fun awaitFuture(future: Future<*>): Any? = future.getUninterruptibly()

/**
 * Requires a non-null cause; !! throws NullPointerException when there is none.
 */
internal fun unwrapCause(e: ExecutionException): Throwable = e.cause!!

internal suspend fun awaitWorkerFuture(future: ListenableFuture<*>, worker: ListenableWorker): Any? {
    try {
        // On this fast path a finished future is read without suspending, and the try catches only
        // failures from this read.
        if (future.isDone) return future.getUninterruptibly()
    } catch (e: ExecutionException) {
        throw unwrapCause(e)
    }
    return suspendCancellableCoroutine { continuation ->
        future.addListener(FutureResumeListener(future, continuation), DirectExecutor.INSTANCE)
        continuation.invokeOnCancellation { cause ->
            if (cause is WorkerStoppedException) worker.stop(cause.reason)
            // Passing false leaves an already running computation uninterrupted.
            future.cancel(false)
        }
    }
}

// Keeps waiting through interrupts and restores the interrupt flag once done.
private fun <T : Any?> Future<T>.getUninterruptibly(): T {
    var interrupted = false
    try {
        while (true) {
            try {
                return get()
            } catch (e: InterruptedException) {
                interrupted = true
            }
        }
    } finally {
        // The flag is set again only after the loop has ended. Setting it inside the loop would
        // make the next get throw InterruptedException straight away, so the wait would never
        // settle.
        if (interrupted) Thread.currentThread().interrupt()
    }
}
