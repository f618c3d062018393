package w50

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** A shared flow for one-time events: emitting never suspends; the oldest waiting event is dropped when full. */
fun <T> MutableSafeEventFlow(): MutableSharedFlow<T> =
    MutableSharedFlow(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

/** The value of [combine] over the latest values of [a] and [b], recomputed when either changes. */
fun <A, B, R> combineLatest(a: LiveData<A>, b: LiveData<B>, combine: (A?, B?) -> R): MediatorLiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(a) { value = combine(it, b.value) }
        addSource(b) { value = combine(a.value, it) }
    }
