/*
 * Lets coroutines suspend on a Future and resume with its value or exception. Cancelling the
 * waiting coroutine closes the future.
 */
@file:JvmName("FutureKt")

package ru.alneria.sdk

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

public suspend fun <T> Future<T>.await(): T = suspendCancellableCoroutine { continuation ->
    onComplete(DirectExecutor,
        { result -> continuation.resume(result) },
        { exception -> continuation.resumeWithException(exception) }
    )
    continuation.invokeOnCancellation {
        close()
    }
}
