/*
 * Publishes a cart-refresh signal as a StateFlow of long values: touch stores the current time in
 * milliseconds, reset returns it to 0, and collectors only get the read-only view.
 */
package app.flow4;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CartRefreshBus {

    private final MutableStateFlow mutableUpdates;
    private final StateFlow updates;

    public CartRefreshBus() {
        MutableStateFlow MutableStateFlow = StateFlowKt.MutableStateFlow(0L);
        this.mutableUpdates = MutableStateFlow;
        this.updates = FlowKt.asStateFlow(MutableStateFlow);
    }

    public final void reset() {
        this.mutableUpdates.setValue(0L);
    }

    public final StateFlow getUpdates() {
        return this.updates;
    }

    /**
     * A StateFlow drops values equal to its current one, so two touches in the same millisecond
     * produce a single update.
     */
    public final void touch() {
        long currentTimeMillis = System.currentTimeMillis();
        this.mutableUpdates.setValue(currentTimeMillis);
    }
}
