/*
 * Publishes Int values as EventWrapper events on a shared flow and marks the user repository for
 * update on each emission. After stop(), values are only stored until flushPending() emits the
 * latest one and resumes immediate emission.
 */
package offer.list

import events.EventWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.pelsara.UserRepository

class NotificationFlowEmitter(
    private val repoUser: UserRepository
) {
    private val sharedFlow = MutableSharedFlow<EventWrapper<Int>>()
    val flow = sharedFlow.asSharedFlow()
    private var lastValue = -1

    private var stopped = false

    private suspend fun emitValue() {
        sharedFlow.emit(EventWrapper(lastValue))
        repoUser.setUpdateRequired(true)
        stopped = false
        lastValue = -1
    }

    fun stop() {
        stopped = true
    }

    suspend fun flushPending() {
        // -1 means nothing is pending, and it is reset to -1 after every emission.
        if (lastValue == -1) return
        emitValue()
    }

    suspend fun setValueAndEmit(value: Int) {
        lastValue = value
        if (stopped) return
        emitValue()
    }
}
