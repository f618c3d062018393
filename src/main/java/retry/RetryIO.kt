package retry

import kotlinx.coroutines.delay

/**
 * Runs [block] until it gives a successful [Result], at most [times] times, waiting [initialDelay] ms before the
 * second try and doubling the wait after each failure; returns the last result.
 */
suspend fun <T> retryIO(times: Int = 3, initialDelay: Long = 1_000, block: suspend () -> Result<T>): Result<T> {
    var wait = initialDelay
    repeat(times - 1) {
        block().onSuccess { return Result.success(it) }
        delay(wait)
        wait *= 2
    }
    return block()
}
