/*
 * Throttles visible-range updates. emitState pushes states into a shared flow, and a coroutine
 * launched at construction drops repeats, waits for 250 ms of quiet, then hands the latest state
 * to onSuccess.
 */
package app.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class VisibleStateTracker(
    coroutineScope: CoroutineScope,
    val onSuccess: (VisibleState) -> Unit,
    val onError: (Throwable) -> Unit
) {
    /**
     * Replay of 1 with DROP_OLDEST lets tryEmit always succeed without suspending, keeping only the newest state.
     */
    private val stateFlow = MutableSharedFlow<VisibleState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun emitState(state: VisibleState) {
        stateFlow.tryEmit(state)
    }

    companion object {
        private const val VISIBLE_ITEM_SHIFT_TIME_INTERVAL = 250L
    }

    init {
        coroutineScope.launch {
            // Repeats are filtered before debounce, so an equal state never restarts the 250 ms
            // wait.
            stateFlow.distinctUntilChanged()
                .debounce(VISIBLE_ITEM_SHIFT_TIME_INTERVAL)
                .flowOn(Dispatchers.Default)
                .onEach {
                    // flowOn moves only the upstream steps to Default, so this runs on the scope's
                    // dispatcher. Catching here keeps the collection alive after a failing
                    // callback.
                    try {
                        onSuccess(it)
                    } catch (e: Throwable) {
                        onError(e)
                    }
                }
                .collect()
        }
    }

}
