/*
 * Flow collector that copies PDF loading progress into a Compose float state.
 */
package org.koin.generated.DefaultKy;

import kotlin.Unit;

public final class StateFlowCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final androidx.compose.runtime.MutableFloatState state;

    public StateFlowCollector(androidx.compose.runtime.MutableFloatState state) {
        this.state = state;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation<? super Unit> continuation) {
        PdfScreenState screenState = (PdfScreenState) obj;
        // Outside loading, the state keeps its last progress. emit never suspends and returns Unit
        // at once, and a value that is not a PdfScreenState throws ClassCastException.
        if (screenState.isLoading()) {
            this.state.setFloatValue(screenState.getProgress());
        }
        return Unit.INSTANCE;
    }
}
