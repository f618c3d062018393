package qn0

import androidx.lifecycle.Observer
import events.EventWrapper

/** Observes one-time events: [onEvent] runs only for content not yet handled. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<EventWrapper<T>> {
    override fun onChanged(value: EventWrapper<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}
