package org.koin.generated.DefaultKy;

import kotlin.Unit;

/**
 * Collector that copies loading progress into a Compose state holder.
 */
public final class StateFlowCollector implements dq.h_2 {
    public final androidx.compose.runtime.e2_2 state;

    public StateFlowCollector(androidx.compose.runtime.e2_2 state) {
        this.state = state;
    }

    @Override
    public final Object emit(Object obj, um.b_2 continuation) {
        PdfScreenState state2 = (PdfScreenState) obj;
        // Progress is pushed only while loading, so the last value is held once loading ends.
        if (state2.isLoading) {
            this.state.m(state2.progress);
        }
        return Unit.INSTANCE;
    }
}
