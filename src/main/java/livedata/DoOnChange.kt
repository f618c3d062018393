package livedata

import androidx.lifecycle.LiveData

/** [live] itself; [action] runs on each of its values for as long as it lives. */
fun <T, L : LiveData<T>> doOnChange(live: L, action: (T) -> Unit): L {
    live.observeForever { action(it) }
    return live
}

/** [live] itself; [action] runs on each of its values for which [skip] is false. */
fun <T, L : LiveData<T>> doOnChangeIf(live: L, skip: (T) -> Boolean, action: (T) -> Unit): L {
    live.observeForever { if (!skip(it)) action(it) }
    return live
}
