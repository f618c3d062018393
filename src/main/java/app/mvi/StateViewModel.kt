/*
 * Keeps MVI screen state in memory in a MutableStateFlow and sends one-shot events through a
 * replaying shared flow. dispatch calls onAction, which by default hands off to handleAction.
 * Subclasses change state only through updateState and send events through emitValue, which emits
 * on scope.
 */
package app.mvi

import events.EventWrapper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

public abstract class StateViewModel<S : Any, A : Any, E : Any>(initialValue: S) : MviViewModel<S, A, E> {
    private val stateSource = MutableStateFlow<S>(initialValue)
    public val state: StateFlow<S> = stateSource.asStateFlow()
    /**
     * 1 replayed plus 5 extra slots, so emit never suspends and the oldest event is dropped on
     * overflow.
     */
    private val eventSource = MutableSharedFlow<EventWrapper<E>>(
        replay = 1,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override val eventsFlow: SharedFlow<EventWrapper<E>> = eventSource.asSharedFlow()

    override fun onCleared() {
        super.onCleared()
    }

    /** Subclasses override onAction or handleAction; dispatch goes through onAction. */
    public open fun onAction(action: A) {
        handleAction(action)
    }

    /**
     * Default is a no-op, so actions are ignored unless one of the two handlers is overridden.
     */
    protected open fun handleAction(action: A) {}

    override fun dispatch(action: A) {
        onAction(action)
    }

    protected fun emitValue(value: E) {
        scope.launch {
            eventSource.emit(EventWrapper(value))
        }
    }

    /**
     * Returns a snapshot that can be stale as soon as another update lands.
     */
    public fun currentState(): S = state.value

    protected fun updateState(transform: S.() -> S) {
        var nextValue: S
        // If another update changes the value between the read and compareAndSet, the loop
        // recomputes from the newer value. The transform may therefore run several times and
        // should have no side effects.
        do {
            val currentValue = stateSource.value
            nextValue = currentValue.transform()
        } while (!stateSource.compareAndSet(currentValue, nextValue))
    }
}
