package ru.sylalio.lanmenix.delivery.opening

import actions.OpenEvent
import app.mvi.ScopedDelegate
import events.EventWrapper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Hands the clicks of the delivery-opening screen back to it once each, as navigation events. */
class DeliveryOpenScreenModel : ScopedDelegate {
    private val events = MutableSharedFlow<EventWrapper<OpenEvent>?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val eventFlow: SharedFlow<EventWrapper<OpenEvent>?> = events.asSharedFlow()

    fun send(event: OpenEvent) {
        events.tryEmit(EventWrapper(event))
    }
}
