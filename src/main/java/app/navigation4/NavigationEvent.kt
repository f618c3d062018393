package app.navigation4

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** A screen result, handed out once. */
typealias NavigationEvent<T> = events.EventWrapper<T>

/** A result flow: the last result replays to a late collector; when full the oldest is dropped. */
fun <T> createEventFlow(): MutableSharedFlow<T> =
    MutableSharedFlow(replay = 1, extraBufferCapacity = 5, onBufferOverflow = BufferOverflow.DROP_OLDEST)
