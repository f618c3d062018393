package app.ui

import events.EventWrapper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach

/**
 * Wraps the raw value so collectors receive it as a one-time event.
 */
suspend inline fun <T> MutableSharedFlow<EventWrapper<T>>.emitValue(value: T) {
    emit(EventWrapper(value))
}

/**
 * Creates a new [MutableSharedFlow] configured as a buffer that drops the oldest element on overflow.
 *
 * @param addExtraBufferCapacity An additional number of buffer slots above the initial capacity.
 * @param initialCapacity The number of elements to retain in the buffer.
 * @return A new [MutableSharedFlow] instance configured based on the provided parameters.
 */
fun <T> createBuffer(
    addExtraBufferCapacity: Int = 5,
    initialCapacity: Int = 1
): MutableSharedFlow<T> {
    // With replay 1 and 5 extra slots, up to 6 values are held before the oldest is dropped, so
    // emit never suspends.
    return MutableSharedFlow(
        replay = initialCapacity,
        extraBufferCapacity = addExtraBufferCapacity,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
}

/**
 * Applies a suspension function [action] to each non-null element emitted by the source flow of
 * type [EventWrapper] while collecting the flow.
 *
 * @param action the suspending action to be executed for each non-null element.
 */
fun <T : Any> Flow<EventWrapper<T>?>.onEachNonNull(
    action: suspend (value: T) -> Unit
): Flow<EventWrapper<T>?> {
    // The wrapper itself and its value are both checked, so null events pass downstream without
    // running action.
    return this.onEach {
        if (it != null)
            it.content?.let { ev -> action(ev) }
    }
}

/**
 * Emits a given value wrapped in an [EventWrapper] to this [MutableSharedFlow] without suspending.
 */
fun <T> MutableSharedFlow<EventWrapper<T?>>.sendValue(value: T?) {
    // With a DROP_OLDEST buffer this always succeeds; otherwise the value may be dropped when the
    // buffer is full.
    this.tryEmit(EventWrapper(value))
}

/** The qualified form callers write: FlowUtils.createBuffer(..), FlowUtils.sendValue(flow, v), FlowUtils.onEachNotNull(flow) { }. */
object FlowUtils {
    fun <T> createBuffer(extraBufferCapacity: Int = 5, initialCapacity: Int = 1): MutableSharedFlow<T> =
        app.ui.createBuffer(extraBufferCapacity, initialCapacity)

    fun <T> sendValue(flow: MutableSharedFlow<EventWrapper<T?>>, value: T?) = flow.sendValue(value)

    fun <T : Any> onEachNonNull(flow: Flow<EventWrapper<T>?>, action: suspend (value: T) -> Unit) =
        flow.onEachNonNull(action)

    fun <T : Any> onEachNotNull(flow: Flow<EventWrapper<T>?>, action: suspend (value: T) -> Unit) =
        flow.onEachNonNull(action)
}
