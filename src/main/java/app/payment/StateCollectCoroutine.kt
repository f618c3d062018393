/*
 * Collects the receiver flow into a StateCollectorBlock for the consumer while the fragment is at
 * least in the given state, and restarts the collection each time it comes back to that state.
 */
package app.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend inline fun Flow<Any?>.collectState(owner: BnplOrderFragment, state: Lifecycle.State, collector: StateConsumer) {
    owner.repeatOnLifecycle(state, StateCollectorBlock(this, collector = collector))
}
