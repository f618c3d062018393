/*
 * Flow collector that wraps the held sink in a new UriLauncher for each event and has the event
 * dispatch itself to it; a non-SdkEvent throws ClassCastException.
 */
package app.payment;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SectionConsumer implements FlowCollector {
    public final SectionSink sink;

    public SectionConsumer(SectionSink channel) {
        this.sink = channel;
    }

    @Override
    public Object emit(Object event, Continuation cont) {
        ((SdkEvent) event).dispatch(new UriLauncher(this.sink));
        return Unit.INSTANCE;
    }
}
