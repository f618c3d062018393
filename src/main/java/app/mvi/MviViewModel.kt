package app.mvi

import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow

/** A screen model that takes actions and hands out one-time effects (each wrapped once). */
interface MviViewModel<State : Any, Action : Any, Effect : Any> : ScopedDelegate {
    val eventsFlow: SharedFlow<EventWrapper<Effect>>

    val events: SharedFlow<EventWrapper<Effect>>
        get() = eventsFlow

    fun dispatch(action: Action)
}
