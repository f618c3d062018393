package events

import app.flow3.EventBusResult
import app.flow3.EventScope
import kotlinx.coroutines.flow.SharedFlow

/** The app-wide event bus under the name its older callers use: [EventScope]'s events, and posting to it. */
object EventBus {
    val events: SharedFlow<EventBusResult>
        get() = EventScope.sharedEvents

    fun post(event: EventBusResult) = EventScope.postEvent(event)
}
