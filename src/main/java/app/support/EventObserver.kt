package app.support

import androidx.lifecycle.Observer
import events.EventWrapper

/** Наблюдатель LiveData: вызывается только если есть непотреблённый [EventWrapper]#content. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<EventWrapper<T>> {
    override fun onChanged(value: EventWrapper<T>) = dispatch(value)

    fun dispatch(value: EventWrapper<T>) {
        // The callback runs only when getContentIfNotHandled returns non-null.
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
