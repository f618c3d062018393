/*
 * Runs a suspending block again after a fixed delay when it fails.
 */
package app.obmedor

import java.io.IOException
import kotlinx.coroutines.delay

/**
 * Makes retries attempts that swallow IOException, then one final attempt whose exception
 * propagates. The default of 1 allows at most two calls.
 */
suspend inline fun <T> retryIO(
    retries: Int = 1,
    delayMillis: Long = 500,
    block: suspend () -> T
): T {
    repeat(retries) {
        try {
            return block()
        } catch (e: IOException) {
            delay(delayMillis)
        }
    }
    return block()
}

/**
 * Retries while the block returns a failed Result. Whatever the last call returns is passed back.
 */
suspend inline fun <T> retryCatching(
    retries: Int = 1,
    delayMillis: Long = 500,
    block: suspend () -> kotlin.Result<T>
): kotlin.Result<T> {
    repeat(retries) {
        val result = block()
        if (result.isSuccess) {
            return result
        }
        delay(delayMillis)
    }
    return block()
}
