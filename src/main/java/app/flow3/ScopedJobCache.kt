/*
 * Runs coroutine work keyed by string tags, so repeat calls for a tag share the unfinished work,
 * or cancel it and start again when replace is set. Plain jobs and value-producing deferreds live
 * in separate maps, and everything is launched in one injected scope. clearAll cancels that
 * scope's children and empties both maps.
 */
package app.flow3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

/**
 * The default scope uses a SupervisorJob, so one failing block does not cancel the other tagged
 * work.
 */
class ScopedJobCache(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) : DiscountRules, CoroutineScope {

    /**
     * Finished jobs stay here until replaced or cleared; the isCompleted checks treat them as
     * absent.
     */
    private val jobs = ConcurrentHashMap<String, Job>()
    /**
     * Shared by asyncDeferred, awaitDeferred and cancelTag, so the same tag means the same entry
     * in all three.
     */
    private val deferreds = ConcurrentHashMap<String, Deferred<Any?>>()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Synchronized so that two callers with the same tag cannot both miss the map and launch
     * twice.
     */
    @Synchronized
    override fun jobFor(
        tag: String,
        replace: Boolean,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        val existing = jobs[tag]

        if (existing != null && !existing.isCompleted && !replace) {
            return existing
        }

        // cancel does not wait, so the old job may still be finishing while the new one starts.
        if (existing != null && (replace && existing.isActive)) {
            existing.cancel()
        }

        val newJob = scope.launch(context, block = block)
        jobs[tag] = newJob
        return newJob
    }

    override suspend fun runJob(
        tag: String,
        replace: Boolean,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // Joins the job, either the existing one or a new one, instead of returning it; cancelling
        // the caller stops the wait but not the job.
        val existing = jobs[tag]

        if (existing != null && !existing.isCompleted && !replace) {
            existing.join()
            return
        }

        if (existing != null && (replace && existing.isActive)) {
            existing.cancel()
        }

        val newJob = scope.launch(context, block = block)
        jobs[tag] = newJob
        newJob.join()
    }

    override suspend fun <T> asyncDeferred(
        tag: String,
        replace: Boolean,
        block: suspend CoroutineScope.() -> T
    ): T {
        val existing = deferreds[tag]

        if (!replace && existing != null && !existing.isCompleted) {
            @Suppress("UNCHECKED_CAST")
            return existing.await() as T
        }

        if (existing != null && (replace && existing.isActive)) {
            existing.cancel()
        }

        // Launched in the cache's scope, not the caller's, so other callers awaiting the same tag
        // are not cancelled when this caller is.
        val newDeferred = scope.async(block = block)
        deferreds[tag] = newDeferred
        // The two-argument remove only drops the entry if it still maps to this deferred, so a
        // replacement under the tag is kept.
        newDeferred.invokeOnCompletion {
            deferreds.remove(tag, newDeferred)
        }
        @Suppress("UNCHECKED_CAST")
        return newDeferred.await() as T
    }

    override suspend fun <T> awaitDeferred(
        tag: String,
        replace: Boolean,
        timeoutMs: Long,
        block: suspend CoroutineScope.() -> T
    ): T {
        val existing = deferreds[tag]

        // getCompleted rethrows a failure or cancellation, so for timeoutMs a failed run is
        // replayed to later callers.
        if (existing != null && !replace) {
            if (existing.isCompleted) {
                @Suppress("UNCHECKED_CAST")
                @OptIn(ExperimentalCoroutinesApi::class)
                return existing.getCompleted() as T
            }
            @Suppress("UNCHECKED_CAST")
            return existing.await() as T
        }

        if (existing != null && (replace && existing.isActive)) {
            existing.cancel()
        }

        val newDeferred = scope.async(block = block)
        deferreds[tag] = newDeferred
        // Once completed, the result stays cached for timeoutMs before it is dropped
        newDeferred.invokeOnCompletion {
            // One timer per completed deferred; it drops the entry only while this deferred is
            // still the one cached under the tag.
            scope.launch {
                // With timeoutMs = 5000, calls within 5 s of completion get the cached value, and
                // later calls run the block again.
                delay(timeoutMs)
                deferreds.remove(tag, newDeferred)
            }
        }

        @Suppress("UNCHECKED_CAST")
        return newDeferred.await() as T
    }

    /**
     * Only deferreds are cancelled; a plain job under the same tag keeps running.
     */
    override fun cancelTag(tag: String) {
        deferreds[tag]?.cancel()
    }


    override fun clearAll() {
        // Cancelling the context's children stops every job and deferred launched in this scope;
        // the scope itself stays active, so later jobs still run.
        coroutineContext.cancelChildren()
        // Clearing at once means the next call with any tag starts fresh work rather than joining
        // a job that is still being cancelled.
        jobs.clear()
        deferreds.clear()
    }
}
