package org.koin.generated.DefaultKy;

import kotlin.Unit;

/**
 * Flow that wraps each upstream collector so values pass through the transform.
 */
public final class SessionEventFlow implements dq.g_2 {
    public final dq.g_2 upstream;
    public final SessionEvent transform;

    public SessionEventFlow(dq.g_2 upstream, SessionEvent transform) {
        this.upstream = upstream;
        this.transform = transform;
    }

    @Override
    public final Object collect(dq.h_2 collector, um.b_2 continuation) {
        Object result = this.upstream.collect(new SessionEventCollector(collector, this.transform), continuation);
        // Return the suspend marker untouched so suspension reaches the caller; any other result
        // is turned into Unit.
        return result == vm.b_2.g() ? result : Unit.a;
    }
}
