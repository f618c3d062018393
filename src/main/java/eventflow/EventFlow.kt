package eventflow

import app.navigation4.createEventFlow
import kotlinx.coroutines.flow.MutableSharedFlow

/** A one-time event flow (app.navigation4.createEventFlow): the last event replays to a late collector. */
fun <T> mutableEventFlow(): MutableSharedFlow<T> = createEventFlow()
