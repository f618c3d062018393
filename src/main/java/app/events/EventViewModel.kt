/*
 * Emits UI events to collectors of eventFlow. send wraps each event in an EventWrapper and emits
 * it on the delegate's scope; with no replay, events sent while nobody collects are lost.
 */
package app.events

import events.EventWrapper
import app.mvi.ScopedDelegate
import r10.UiEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class EventViewModel : ScopedDelegate {

    private val events = MutableSharedFlow<EventWrapper<UiEvent>>()
    val eventFlow: SharedFlow<EventWrapper<UiEvent>> = events.asSharedFlow()

    fun send(event: UiEvent) {
        scope.launch { events.emit(EventWrapper(event)) }
    }


}
