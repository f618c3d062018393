package app.support

import androidx.lifecycle.Observer

/** Наблюдатель LiveData: вызывается только если есть непотреблённый [EventWrapper]#content. */
class EventObserver(private val onEventUnhandledContent: (Any) -> Unit) : Observer<EventWrapper> {
    override fun onChanged(value: EventWrapper) = dispatch(value)

    fun dispatch(value: EventWrapper) {
        // The callback runs only when getContent returns non-null.
        value.getContent()?.let(onEventUnhandledContent)
    }
}
