/*
 * Runs a suspend block to completion on the calling thread, returning its result or rethrowing its
 * failure. The block runs in a separate coroutine that completes a deferred. The waiting loop
 * resumes after each InterruptedException.
 */
package app.coroutine3

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.ContinuationInterceptor

/**
 * Запустить корутину блокируясь, не обращая внимание на [InterruptedException].
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
fun <T> runUninterruptibly(block: suspend CoroutineScope.() -> T): T {
    // Clears the interrupted flag of the current thread before blocking.
    Thread.interrupted()
    return runBlocking {
        val interceptor = coroutineContext[ContinuationInterceptor]!!
        val deferred = CompletableDeferred<T>()
        // The coroutine is not a child of runBlocking, so an interrupted wait does not cancel the
        // block. UNDISPATCHED runs it on this thread until its first suspension.
        GlobalScope.launch(interceptor, start = CoroutineStart.UNDISPATCHED) {
            // runCatching stores a failure in the deferred, so await and getCompleted rethrow it.
            deferred.completeWith(runCatching { block() })
        }
        // After an InterruptedException the wait repeats until the deferred completes.
        while (!deferred.isCompleted) {
            try {
                return@runBlocking withContext(interceptor) { deferred.await() }
            } catch (e: InterruptedException) {
            }
        }
        deferred.getCompleted()
    }
}
