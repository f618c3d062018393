package livedata

import androidx.lifecycle.Observer
import events.EventWrapper

/**
 * Observes a live value that may come wrapped in an [EventWrapper]: a wrapped value reaches [onValue] once,
 * a plain one every time; a value of another type is passed over.
 */
class ObserverAdapter<T>(private val onValue: (T) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val content = if (value is EventWrapper<*>) value.getContentIfNotHandled() else value
        @Suppress("UNCHECKED_CAST")
        (content as? T)?.let(onValue)
    }
}
