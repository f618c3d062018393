package extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** Runs [action] on each value the flow emits and passes the value on. */
fun <T> Flow<T>.onEachValue(action: suspend (T) -> Unit): Flow<T> = onEach(action)
