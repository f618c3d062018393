/*
 * Collects b_2 handlers, with f_2.b sentinel markers among them, plus predicate filters, and turns
 * them into a c_2. resolveTarget walks the handlers in insertion order. It keeps each non-sentinel
 * only if every filter returns true, and keeps a sentinel only as a separator between two kept
 * entries. The order of calls therefore shapes the result, because a sentinel only splits handlers
 * that were added around it.
 */
package app.focus2;

import androidx.collection.n0_2;
import androidx.collection.v0_2;

import kotlin.jvm.functions.Function1;

import w0.b_2;
import w0.c_2;
import w0.f_2;

public final class EventRouter {
    /**
     * Handlers and sentinels in insertion order; only additions occur, so each resolveTarget call
     * rescans all of them.
     */
    private final n0_2 handlers = new n0_2(0, 1, null);
    private final n0_2 filters = new n0_2(0, 1, null);

    public final void addHandler(b_2 component) {
        this.handlers.n(component);
    }

    public final void addFilter(Function1 filter) {
        this.filters.n(filter);
    }

    // Drops leading and repeated sentinels and filtered-out entries, then a trailing sentinel.
    public final c_2 resolveTarget() {
        n0_2 result = new n0_2(0, 1, null);
        v0_2 handlers = this.handlers;
        Object[] buffer = handlers.a;
        int size = handlers.b;
        int handlerIndex = 0;
        boolean firstHandler = true;
        b_2 handler = null;
        while (handlerIndex < size) {
            b_2 candidate = (b_2) buffer[handlerIndex];
            // A leading sentinel is dropped only while nothing has been kept yet.
            if (!firstHandler || candidate != f_2.b) {
                // A sentinel directly after a kept sentinel is skipped; e.g. A, sentinel,
                // sentinel, B yields A, sentinel, B.
                if (!SentinelChecksKt.isSentinel(candidate) || !SentinelChecksKt.isSentinel(handler)) {
                    boolean matchesFilters = true;
                    if (!SentinelChecksKt.isSentinel(candidate)) {
                        v0_2 filters = this.filters;
                        Object[] filterBuffer = filters.a;
                        int filterSize = filters.b;
                        // Filters run in registration order and stop at the first false, so later
                        // filters are not invoked for a rejected handler.
                        for (int filterIndex = 0; filterIndex < filterSize; filterIndex++) {
                            if (!((Boolean) ((Function1) filterBuffer[filterIndex]).invoke(candidate)).booleanValue()) {
                                matchesFilters = false;
                                break;
                            }
                        }
                    }
                    if (matchesFilters) {
                        result.n(candidate);
                        firstHandler = false;
                        handler = candidate;
                    }
                }
                // Stays set while nothing has been kept, so sentinels after filtered-out
                // entries are still treated as leading.
                firstHandler = result.g();
            }
            handlerIndex++;
        }
        // A trailing kept sentinel is removed; e.g. A, sentinel, B with B filtered out yields just
        // A.
        if (SentinelChecksKt.isSentinel((b_2) (result.g() ? null : result.a[result.b - 1]))) {
            result.B(result.b - 1);
        }
        return new c_2(result.s());
    }

    public final void addSentinel() {
        this.handlers.n(f_2.b);
    }
}
