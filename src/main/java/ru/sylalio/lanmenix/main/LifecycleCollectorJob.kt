/*
 * Keeps a flow collected only while the lifecycle owner is at least in the given state, and
 * discards every value it emits.
 */
package ru.sylalio.lanmenix.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import main.screen.MainScreen as MainScreenModels
import events.EventWrapper as Event

class LifecycleCollectorJob(private val lifecycleOwner: LifecycleOwner,
                            private val state: Lifecycle.State,
                            private val flow: Flow<Event<*>>,
                            private val mainScreenModels: MainScreenModels
)
{
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collects the flow only while the lifecycle is at least in the given state
        lifecycleOwner.repeatOnLifecycle(state) {
            // The empty collector drops each value, so only the flow's own upstream effects take
            // place, and each restart begins a new collection.
            flow.collect { }
        }
    }
}
