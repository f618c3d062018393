/*
 * Groups upstream values into lists: the first value of a batch starts a timer of the selector's
 * length, and values arriving before it ends join that list. A select loop races the upstream
 * channel against the timer job, and both branches share the buffer and timerJob state.
 */
package app.flow3

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

/**
 * Values at 0, 50 and 120 ms with a 100 ms timeout give [v0, v50] at 100 ms and [v120] at 220 ms.
 */
fun <T> Flow<T>.debounce(timeoutMillis: Long): Flow<List<T>> {
    return debounceBy { timeoutMillis }
}

fun <T> Flow<T>.debounceBy(durationSelector: (T) -> Long): Flow<List<T>> {
    return flow {
        coroutineScope {
            // Collects upstream in its own coroutine so that its values can be selected against
            // the timer.
            val values = produce { this@debounceBy.collect { send(it) } }
            val buffer = ArrayList<T>()
            var done = false
            var timerJob: Job? = null

            suspend fun emitBuffer() {
                if (buffer.isEmpty()) return
                check(!done)
                done = false
                val copy = ArrayList(buffer) // copy
                buffer.clear() // clear
                emit(copy)
            }

            // runs when the timer job has finished: emit what was buffered so far
            val onTimeout: suspend () -> Unit = {
                timerJob = null
                emitBuffer()
            }

            while (!done) {
                select<Unit> {
                    // Offered only while a timer is pending; its completion flushes the buffer.
                    timerJob?.onJoin?.invoke(onTimeout)
                    values.onReceiveCatching { result ->
                        result
                            .onSuccess { value ->
                                buffer.add(value)
                                // Later values don't restart the timer, so a batch waits only for
                                // its first value's duration.
                                if (timerJob == null) {
                                    val duration = durationSelector(value)

                                    // After a flush the buffer holds just this value, so it goes
                                    // out as a one-item list.
                                    if (duration == 0L) {
                                        // don't start new job, just emit buffer immediately
                                        onTimeout()
                                    } else {
                                        // start a timer job, its completion flushes the buffer
                                        timerJob = launch {
                                            delay(duration)
                                        }
                                    }
                                }
                            }
                            .onFailure { cause ->
                                cause?.let { throw it }
                                // upstream closed: wait for the pending timer and emit last buffered data
                                if (buffer.isNotEmpty()) {
                                    // A non-empty buffer always has a timer here, since each value
                                    // added without one either starts one or is flushed at once.
                                    timerJob?.let { job ->
                                        timerJob = null
                                        job.join()
                                        emitBuffer()
                                    }
                                }
                                done = true
                            }
                    }
                }
            }
            // Cancels and joins any timer still referenced, so none outlives the scope.
            timerJob?.let {
                timerJob = null
                it.cancelAndJoin()
            }
        }
    }
}
