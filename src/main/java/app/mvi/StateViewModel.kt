package app.mvi

import event.EventWrapper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

public abstract class StateViewModel<S : Any, E : Any>(initialValue: S) : MviViewModel<S, E> {
    private val stateSource = MutableStateFlow<S>(initialValue)
    private val state: StateFlow<S> = stateSource.asStateFlow()
    /**
     * Replay of one lets a subscriber that arrives late still get the last event; five extra
     * slots, oldest dropped on overflow.
     */
    private val events = MutableSharedFlow<EventWrapper<E>>(
        replay = 1,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val eventsFlow: SharedFlow<EventWrapper<E>> = events.asSharedFlow()

    public fun getState(): StateFlow<S> = state

    override fun getEvents(): SharedFlow<EventWrapper<E>> = eventsFlow

    override fun onCleared() {
        super.onCleared()
    }

    protected abstract fun onAction(action: S)

    public fun dispatch(action: S) {
        onAction(action)
    }

    protected fun emitValue(value: E) {
        scope.launch {
            events.emit(EventWrapper(value))
        }
    }

    public fun currentState(): S = state.value

    /**
     * transform may run more than once if another update wins the race, so it must have no side
     * effects.
     */
    protected fun updateState(transform: S.() -> S) {
        var nextValue: S
        do {
            val currentValue = stateSource.value
            nextValue = currentValue.transform()
        } while (!stateSource.compareAndSet(currentValue, nextValue))
    }
}
