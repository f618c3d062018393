package app.payment;

import dq.h_2;
import kotlin.Unit;
import um.b_2;

/**
 * Hands each emitted SdkEvent a new UriLauncher bound to the sink.
 */
public final class SectionConsumer implements h_2 {
    public final SectionSink sink;

    public SectionConsumer(SectionSink channel) {
        this.sink = channel;
    }

    @Override
    public Object emit(Object event, b_2 cont) {
        ((SdkEvent) event).dispatch(new UriLauncher(this.sink));
        return Unit.INSTANCE;
    }
}
