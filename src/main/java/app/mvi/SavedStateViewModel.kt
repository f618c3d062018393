package app.mvi

import androidx.lifecycle.SavedStateHandle
import event.EventWrapper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

public abstract class SavedStateViewModel<State : Any, Event : Any>(
    private val savedStateHandle: SavedStateHandle,
    initialState: State,
) : MviViewModel<State, Event> {
    /**
     * State lives under the "state" key of the handle, so it survives process recreation and
     * updateState writes back to the same key.
     */
    private val state: StateFlow<State> = savedStateHandle.getStateFlow("state", initialState)

    /**
     * One replayed event reaches a late collector; beyond five buffered events the oldest are
     * dropped, so emit never suspends.
     */
    private val events = MutableSharedFlow<EventWrapper<Event>>(
        replay = 1,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val eventsFlow: SharedFlow<EventWrapper<Event>> = events.asSharedFlow()

    override fun getEvents(): SharedFlow<EventWrapper<Event>> = eventsFlow

    override fun onCleared() {
        super.onCleared()
    }

    public fun getState(): StateFlow<State> = state

    public fun dispatch(action: State) {
        onAction(action)
    }

    protected abstract fun onAction(action: State)

    protected fun emitValue(value: Event) {
        // Emission runs in scope, so an event sent after that scope is cancelled is not delivered.
        scope.launch {
            events.emit(EventWrapper(value))
        }
    }

    protected fun updateState(transform: State.() -> State) {
        // Read-then-write with no retry, so concurrent updates from different threads can
        // overwrite each other.
        savedStateHandle["state"] = transform(state.value)
    }

    protected companion object
}
