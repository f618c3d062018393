/*
 * Flow that wraps an upstream flow. Each collect wraps the downstream collector in a
 * SessionEventCollector that holds transform, then collects upstream into it.
 */
package org.koin.generated.DefaultKy;

import kotlin.Unit;

public final class SessionEventFlow implements kotlinx.coroutines.flow.Flow<Object> {
    public final kotlinx.coroutines.flow.Flow<Object> upstream;
    public final SessionEvent transform;

    public SessionEventFlow(kotlinx.coroutines.flow.Flow<Object> upstream, SessionEvent transform) {
        this.upstream = upstream;
        this.transform = transform;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector<? super Object> collector, kotlin.coroutines.Continuation<? super Unit> continuation) {
        Object result = this.upstream.collect(new SessionEventCollector(collector, this.transform), continuation);
        // If upstream suspends, the suspension marker is returned unchanged so the caller suspends
        // too; otherwise collection has finished and Unit is returned.
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
