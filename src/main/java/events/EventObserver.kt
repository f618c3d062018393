package events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

typealias EventObserver<T> = app.support.EventObserver<T>

/** Hands [action] each event's content not handled yet, while this owner is resumed. */
fun <T> LifecycleOwner.collectEventsWhenResumed(events: Flow<EventWrapper<T>>, action: (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            events.collect { event -> event.getContentIfNotHandled()?.let(action) }
        }
    }
}
