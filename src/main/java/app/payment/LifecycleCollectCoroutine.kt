/*
 * Each time owner reaches the given state, collects the receiver flow into a
 * LifecycleFlowCollector for the handler, with the collection cancelled when the owner drops below
 * that state.
 */
package app.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend inline fun Flow<Any>.collectLifecycle(
    owner: HostFragment,
    state: Lifecycle.State,
    handler: HostFragment,
) {
    owner.repeatOnLifecycle(state, LifecycleFlowCollector(this, handler = handler))
}
