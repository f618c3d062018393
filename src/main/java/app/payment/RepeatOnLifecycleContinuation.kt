/*
 * Collects a flow into a listener while the fragment's lifecycle is at least the given state,
 * restarting collection after each re-entry.
 */
package app.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun BnplOrderFragment.runRepeatOnLifecycle(state: Lifecycle.State, flow: Flow<Any?>, listener: ScreenStateCollector) { repeatOnLifecycle(state) { flow.collect(listener) } }
