/*
 * Lets a coroutine suspend until a Play services Task finishes and then return its result. A task
 * that is already complete is answered at once. Otherwise a completion listener does one of three
 * things: resumes the coroutine with the result, rethrows the task's exception, or cancels the
 * coroutine if the task was cancelled.
 */
package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Passes no token source, so cancelling the waiting coroutine does not cancel the task.
 */
suspend fun <T> Task<T>.await(): T = awaitImpl(null)

@OptIn(ExperimentalCoroutinesApi::class)
private suspend fun <T> Task<T>.awaitImpl(
    cancellationTokenSource: CancellationTokenSource?,
): T {
    // Happy path...
    if (isComplete) {
        val e = exception
        // A stored exception wins over the cancelled flag; only a task with neither returns its
        // result.
        return if (e == null) {
            if (isCanceled) throw CancellationException(
                "Task $this was cancelled normally."
            )
            else
                @Suppress("UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress")
                result as T

        } else
            throw e
    }
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(CompletionExecutor, OnCompleteListener { task ->
            val e = task.exception
            if (e == null) {
                // A cancelled task with no exception cancels the continuation, so the waiting
                // coroutine sees a CancellationException.
                if (task.isCanceled) cont.cancel()
                else {
                    @Suppress("UNCHECKED_CAST")
                    cont.resume(task.result)
                }
            } else cont.resumeWithException(e)
        })

        // Coroutine cancellation reaches the task's token source only when one is supplied.
        if (cancellationTokenSource != null)
            cont.invokeOnCancellation {
                cancellationTokenSource.cancel()
            }
    }
}
