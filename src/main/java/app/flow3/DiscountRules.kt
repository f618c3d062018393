/*
 * Declares per-tag coroutine work in three shapes: a Job started without suspending, a suspending
 * run, and a suspending result of type T. Work can be cancelled for one tag or for all tags. Every
 * starter takes a replace flag, which is false by default.
 */
package app.flow3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Jobs and deferred results kept per tag, so repeated work under one tag is shared (ScopedJobCache). */
interface DiscountRules {
    fun jobFor(
        tag: String,
        replace: Boolean = false,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job

    suspend fun runJob(
        tag: String,
        replace: Boolean = false,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    )

    suspend fun <T> asyncDeferred(tag: String, replace: Boolean = false, block: suspend CoroutineScope.() -> T): T

    /**
     * timeoutMs has no default but comes after replace, so a call that skips replace must pass
     * timeoutMs by name.
     */
    suspend fun <T> awaitDeferred(
        tag: String,
        replace: Boolean = false,
        timeoutMs: Long,
        block: suspend CoroutineScope.() -> T
    ): T

    fun cancelTag(tag: String)

    fun clearAll()
}
