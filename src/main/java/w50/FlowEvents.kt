package w50

import kotlinx.coroutines.flow.Flow

/** Carries out each event of the flow as it comes. */
suspend fun <T> Flow<T>.collectEvents(action: suspend (T) -> Unit) = collect { action(it) }
