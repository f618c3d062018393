package eventflow

import app.navigation4.createEventFlow
import kotlinx.coroutines.flow.MutableSharedFlow

/** A one-time event flow, under the name the account sync model calls. */
fun <T> MutableEventFlow(): MutableSharedFlow<T> = createEventFlow()
