/*
 * Keeps MVI screen state in a SavedStateHandle under the "state" key and publishes one-shot events
 * through a replaying shared flow. Actions enter through dispatch and go to the subclass's
 * onAction. That handler writes new state with updateState, which the state flow then reflects,
 * and sends events with emitValue.
 */
package app.mvi

import androidx.lifecycle.SavedStateHandle
import events.EventWrapper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

public abstract class SavedStateViewModel<State : Any, Action : Any, Event : Any>(
    private val savedStateHandle: SavedStateHandle,
    initialState: State,
) : MviViewModel<State, Action, Event> {
    public val state: StateFlow<State> = savedStateHandle.getStateFlow("state", initialState)

    /**
     * The flow holds 1 replayed plus 5 extra slots. Emit never suspends: a seventh unconsumed
     * event drops the oldest one. A late collector still receives the last event.
     */
    private val eventSource = MutableSharedFlow<EventWrapper<Event>>(
        replay = 1,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override val eventsFlow: SharedFlow<EventWrapper<Event>> = eventSource.asSharedFlow()

    override fun onCleared() {
        super.onCleared()
    }

    override fun dispatch(action: Action) {
        onAction(action)
    }

    protected abstract fun onAction(action: Action)

    /**
     * The event is emitted in a coroutine on scope, so it is delivered only while that scope is
     * active.
     */
    protected fun emitValue(value: Event) {
        scope.launch {
            eventSource.emit(EventWrapper(value))
        }
    }

    protected fun updateState(transform: State.() -> State) {
        // The key must match the one passed to getStateFlow. Setting it is what pushes the new
        // value into state.
        savedStateHandle["state"] = transform(state.value)
    }

    protected companion object
}
