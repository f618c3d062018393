package utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.flow.MutableSharedFlow

/** A value computed from this and [other], recomputed whenever either changes. */
fun <A, B, R> LiveData<A>.combineWith(other: LiveData<B>, block: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(this@combineWith) { value = block(it, other.value) }
        addSource(other) { value = block(this@combineWith.value, it) }
    }

/** The app's one-time event flow, under the name these callers import. */
fun <T> mutableEventFlow(): MutableSharedFlow<T> = eventflow.mutableEventFlow()
