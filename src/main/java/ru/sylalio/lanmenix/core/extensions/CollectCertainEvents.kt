package ru.sylalio.lanmenix.core.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects [events] while resumed; [handler] returns whether it handled an event. */
fun <T> LifecycleOwner.collectCertainEventsWhenResumed(events: Flow<T>, handler: (T) -> Boolean) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            events.collect { handler(it) }
        }
    }
}
